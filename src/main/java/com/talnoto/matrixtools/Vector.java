/*
 * An n-dimensional vector of doubles with 1-based component access, in-place arithmetic, and
 * Gram-Schmidt, projection, angle and cross-product helpers. It can be shown as editable or
 * read-only widgets in a LinearLayout, or as TeX rendered by a bundled MathJax page in a WebView.
 * Every mutation ends in setVector or setDimension, which call triggerOnChange, so an attached
 * listener hears each component write.
 */
package com.talnoto.matrixtools;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class Vector implements Serializable
{
	private static final long serialVersionUID = -1569768292585108678L;
	/**
	 * Transient, so serialized copies, including deepClone results, carry no listener.
	 */
	public transient ChangeListener changeCallBack = null;
	/**
	 * The vector array's length is kept equal to dim; reads beyond dim return 0, and writes beyond
	 * dim are dropped.
	 */
	int dim = 3;
	String vectorVariable = "";
	double[] vector;

	public Vector()
	{
		this(3);
	}

	public Vector(int dim)
	{
		this(dim, "");
	}

	/**
	 * Starts as the first unit vector, for example (1, 0, 0) for dim 3. With dim 0 the write to
	 * position 1 is ignored.
	 */
	public Vector(int dim, String varname)
	{
		vectorVariable = varname;
		this.dim = dim;
		
		vector = new double[dim];
		
		setVector(1, 1d);
		for(int i = 2; i <= dim; i++)
		{
			setVector(i, 0d);
		}
	}

	public Vector(double[] vector)
	{
		this(vector, "");
	}

	/**
	 * The array is stored by reference, not copied, so later writes to it change this vector.
	 */
	public Vector(double[] vector, String varname)
	{
		vectorVariable = varname;
		setVector(vector);
	}

	/**
	 * Classical Gram-Schmidt done in place. Each vector i has its projections onto vectors 0 to
	 * i-1, already processed, subtracted from it. The same list is returned. A zero vector ahead
	 * of another vector makes projection divide 0 by 0, which fills that vector with NaN.
	 */
	final public static List<Vector> gramSchmidt(List<Vector> inputV, boolean orthonormalize)
	{
		for(int i = 1; i < inputV.size(); i++)
		{
			for(int j = 0; j < i; j++)
			{
				inputV.get(i).substract(Vector.projection(inputV.get(i), inputV.get(j)));
			}
		}

		if(orthonormalize)
		{
			for(int i = 0; i < inputV.size(); i++)
			{
				inputV.get(i).normalize();
			}

			return inputV;
		}
		else
		{
			return inputV;
		}
	}

	/**
	 * Projects A onto B as B scaled by (A·B)/(B·B); for example A=(2,1) and B=(1,0) give (2,0). B
	 * is cloned so it stays unchanged. deepClone can return null.
	 */
	final public static Vector projection(Vector vectA, Vector vectB)
	{
		Vector projVect = vectB.deepClone();
		projVect.scalarProduct(vectA.scalarProduct(vectB)/vectB.scalarProduct(vectB));
		return projVect;
	}

	final public static double angle(Vector vectA, Vector vectB)
	{
		// The result is in radians within 0 to π. NaN, for example from a zero-length vector
		// giving 0/0, is reported as 0.
		double angle = Math.acos(vectA.scalarProduct(vectB)/(vectA.getNorm()*vectB.getNorm()));
		if(Double.isNaN(angle))
			angle = 0;
		return angle;
	}

	public Vector vectorialProduct(Vector vect2)
	{
		Vector vect = null;
		// Returns null unless both vectors are three-dimensional. The middle term is negated,
		// which gives the usual cross product.
		if(dim == 3 && vect2.getDim() == 3)
		{
			vect = new Vector(new double[]{getVector(2)*vect2.getVector(3) - getVector(3)*vect2.getVector(2),
			-1*(	getVector(1)*vect2.getVector(3) - getVector(3)*vect2.getVector(1)),
					getVector(1)*vect2.getVector(2) - getVector(2)*vect2.getVector(1)}, "v");
		}
		return vect;
	}

	public void add(Vector vect2)
	{
		// The loop runs over this vector's dim. A shorter vect2 counts as zero-padded, and extra
		// components of a longer one are ignored.
		for(int i = 1; i <= dim; i++)
		{
			setVector(i, getVector(i)+vect2.getVector(i));
		}
	}

	public void substract(Vector vect2)
	{
		for(int i = 1; i <= dim; i++)
		{
			setVector(i, getVector(i)-vect2.getVector(i));
		}
	}

	/**
	 * Scales in place. The overload that takes a Vector returns the dot product instead.
	 */
	public void scalarProduct(double lambda)
	{
		for(int i = 1; i <= dim; i++)
		{
			setVector(i, getVector(i)*lambda);
		}
	}

	public double scalarProduct(Vector vect2)
	{
		double q = 0;
		for(int i = 1; i <= dim; i++)
		{
			q += getVector(i)*vect2.getVector(i);
		}
		return q;
	}

	public void normalize()
	{
		// A zero vector has norm 0, so every component becomes NaN.
		double norm = getNorm();
		for(int i = 1; i <= dim; i++)
		{
			setVector(i, getVector(i)/norm);
		}
	}

	public double getNorm()
	{
		double norm = 0;
		for(int i = 1; i <= dim; i++)
		{
			norm += Math.pow(getVector(i), 2);
		}
		return Math.sqrt(norm);
	}

	public int getDim()
	{
		return dim;
	}

	public double[] getVector()
	{
		return vector;
	}

	public double getVector(int pos)
	{
		// pos 0 or below indexes the array at -1 or less and throws
		// ArrayIndexOutOfBoundsException.
		return pos > dim ? 0 : vector[pos-1];
	}

	/**
	 * Copies values rather than sharing vect's array. The listener fires for the resize, for every
	 * component, and once more at the end.
	 */
	public void setVector(Vector vect)
	{
		setDimension(vect.getDim());
		for(int i = 1; i <= dim; i++)
		{
			setVector(i, vect.getVector(i));
		}
		triggerOnChange();
	}

	public void setVector(double[] vector)
	{
		dim = vector.length;
		this.vector = vector;
		triggerOnChange();
	}

	/**
	 * Out-of-range positions are ignored, but the listener still fires.
	 */
	public void setVector(int pos, double comp)
	{
		if(pos <= dim)
			vector[pos-1] = comp;
		
		triggerOnChange();
	}

	/**
	 * Keeps the first min(old, new) components and pads with zeros: (1,2,3) becomes (1,2) at size
	 * 2 and (1,2,3,0) at size 4.
	 */
	public void setDimension(int dim)
	{
		double[] nVector = new double[dim];
		for(int i = 0; i < dim; i++)
		{
			if(i < this.dim)
			{
				nVector[i] = getVector(i+1);
			}
			else
			{
				nVector[i] = 0; 
			}
		}
		this.dim = dim;
		this.vector = nVector;
		triggerOnChange();
	}

	/**
	 * For variable "u" and components (0.5, 2) this builds "\hat{u} = (\frac{1}{2}, 2)".
	 */
	public String getTexVector()
	{
		String Tex = "";
		
		if(!vectorVariable.equals(""))
		{
			Tex += "\\hat{" + vectorVariable + "} = ";
		}

		Tex += "(";
		for(int i = 1; i <= dim; i++)
		{
			Tex += MthTools.doubleToFractionTex(getVector(i));
			if(i < dim)
			{
				Tex += ", ";
			}
		}
		Tex += ")";
		
		return Tex;
	}
	
	public void showVector(WebView parent)
	{
		showVector(parent, false);
	}

	public void showVector(WebView parent, boolean editable)
	{
		// The tag makes the one-time setup run only on the first call for each WebView. The setup
		// enables JavaScript and consumes long clicks.
		if(parent.getTag(R.id.TAG_WEBVIEW_INIT) == null)
		{
			parent.setTag(R.id.TAG_WEBVIEW_INIT, true);
			
			parent.getSettings().setJavaScriptEnabled(true);
			//Prevent text selection event
			parent.setOnLongClickListener(new View.OnLongClickListener()
			{
				public boolean onLongClick(View v)
				{
					return true;
				}
			});
			parent.setBackgroundColor(Color.TRANSPARENT);
		}
		
		String Tex = getTexVector();
		
		// Backslashes are doubled and newlines escaped so the TeX survives inside a double-quoted
		// JavaScript string. The $$ marks it as display math for MathJax.
		final String JSInjection = "javascript:loadEquation(\"$$" + Tex.replace("\\", "\\\\").replace("\n", "\\n") +  "$$\");";
		
		// Set before loadUrl, so once the MathJax page finishes loading, its loadEquation function
		// receives this vector's TeX.
		parent.setWebViewClient(new WebViewClient() {
	        @Override
	        public void onPageFinished(WebView view, String url) {
	            view.loadUrl(JSInjection);
	        }
		});
				
		parent.loadUrl("file:///android_asset/MathJax/MathJax.html");
	}

	final public static void showVectors(List<Vector> vectors, WebView parent)
	{

		if(parent.getTag(R.id.TAG_WEBVIEW_INIT) == null)
		{
			parent.setTag(R.id.TAG_WEBVIEW_INIT, true);
			
			parent.getSettings().setJavaScriptEnabled(true);
			//Prevent text selection event
			parent.setOnLongClickListener(new View.OnLongClickListener()
			{
				public boolean onLongClick(View v)
				{
					return true;
				}
			});
			parent.setBackgroundColor(Color.TRANSPARENT);
		}
				
		String Tex = "";
		
		for(int i=0; i < vectors.size(); i++)
		{
			Tex += vectors.get(i).getTexVector();
			
			if(i != vectors.size()-1)
			{
				// Java's "\\\\\n" is two backslashes and a newline, a TeX line break between
				// vectors. It is escaped again below like any other backslash.
				Tex += "\\\\\n";
			}
		}
		
		final String JSInjection = "javascript:loadEquation(\"$$" + Tex.replace("\\", "\\\\").replace("\n", "\\n") +  "$$\");";
		
		parent.setWebViewClient(new WebViewClient() {
	        @Override
	        public void onPageFinished(WebView view, String url) {
	            view.loadUrl(JSInjection);
	        }
		});
				
		parent.loadUrl("file:///android_asset/MathJax/MathJax.html");
		
	}


	
	public void showVector(LinearLayout parent)
	{
		showVector(parent, false);
	}

	public void showVector(final LinearLayout parent, boolean editable)
	{
		// The row is rebuilt from scratch on each call, with one equal-weight cell per component.
		parent.removeAllViews();
		
		if(!vectorVariable.equals(""))
		{
			TextView varname = new TextView(parent.getContext());
			varname.setText(vectorVariable + " = ");
			varname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			varname.setGravity(Gravity.CENTER_HORIZONTAL);
			varname.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			parent.addView(varname);
		}

		for(int i = 1; i <= dim; i++)
		{
			if(editable)
			{
				final EditText elem = new EditText(parent.getContext());
				double number = getVector(i);
				String numStr;
				// Non-integers keep their decimal form so they can be edited. Integers are cast to
				// int so 2.0 shows as "2".
				if(number%1 != 0)
				{
					numStr = String.valueOf(number);
				}
				else
				{
					numStr = String.valueOf((int)number);
				}
				elem.setText(numStr);
				elem.setGravity(Gravity.CENTER_HORIZONTAL);
				elem.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
				elem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				// The tag holds the 1-based component index that the watcher writes back to.
				elem.setTag(R.id.TAG_VECT_COMP, i);
				elem.addTextChangedListener(new TextWatcher()
				{
					public void beforeTextChanged(CharSequence s, int start, int count, int after){}
					public void afterTextChanged(Editable s){}
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
						try
						{
							// Partial input such as "" or "-" throws NumberFormatException and is
							// ignored, so the old value stays. Each parsable keystroke updates the
							// component and fires the listener.
							setVector((Integer) elem.getTag(R.id.TAG_VECT_COMP), Double.valueOf(s.toString()));
						}
						catch(NumberFormatException e){}
					}
				});
				parent.addView(elem);
			}
			else
			{
				final TextView elem = new TextView(parent.getContext());
				double number = getVector(i);
				// Read-only cells show fractions, for example 0.75 as "3/4".
				elem.setText(String.valueOf(MthTools.doubleToFraction(number)));
				elem.setGravity(Gravity.CENTER_HORIZONTAL);
				elem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				parent.addView(elem);
			}
		}
	}

	public void setChangeListener(ChangeListener changeCallBack)
	{
		this.changeCallBack = changeCallBack;
	}

	public void triggerOnChange()
	{
		if(changeCallBack != null)
		{
			changeCallBack.onChange();
		}
	}

	/**
	 * Copies by serializing and deserializing. The array is duplicated and the transient listener
	 * is dropped. Returns null after logging if the stream round trip fails.
	 */
	public Vector deepClone()
	{
		try {
		    //serialize and pass the object
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    ObjectOutputStream oos = new ObjectOutputStream(baos);
		    oos.writeObject(this);
		    ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		    ObjectInputStream ois = new ObjectInputStream(bais);
		    return (Vector) ois.readObject();
		}
		catch(IOException e)
		{
			Log.i("APP-IO", e.toString());
			return null;
		} catch (ClassNotFoundException e) {
			Log.i("APP-CLAS", e.toString());
			return null;
		}
	}

	interface ChangeListener
	{
		public abstract void onChange();
	}

}
