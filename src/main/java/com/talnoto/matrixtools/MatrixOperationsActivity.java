/*
 * Lets the user size two matrices A and B with four spinners, pick an operation with a fifth, and
 * see A combined with B in a WebView. Spinner selections go to dimensionsListener, which resizes
 * and redraws the editable inputs. Changes to A or B go to changeListener, which rebuilds the
 * result. All three matrices are put in the saved-instance bundle, so a recreated activity
 * restores them instead of starting from fresh 3x3 ones.
 */
package com.talnoto.matrixtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

public class MatrixOperationsActivity extends Activity
{
	private Matrix matrixA = null;
	private Matrix matrixB = null;
	private Matrix matrixResult = null;
	private LinearLayout matrixAL = null;
	private LinearLayout matrixBL = null;
	private WebView matrixResultL = null;
	private Spinner operationSP = null;
	private Spinner numRowsASP = null;
	private Spinner numColsASP = null;
	private Spinner numRowsBSP = null;
	private Spinner numColsBSP = null;
	
	/**
	 * Bundle keys used both by onSaveInstanceState and by onCreate to save and restore each
	 * matrix.
	 */
	static final String STATE_MATRIXA = "matrixA";
	static final String STATE_MATRIXB = "matrixB";
	static final String STATE_MATRIXR = "matrixResult";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_matrix_operations);
		
		if(savedInstanceState != null)
		{
			matrixA = (Matrix) savedInstanceState.getSerializable(STATE_MATRIXA);
			matrixB = (Matrix) savedInstanceState.getSerializable(STATE_MATRIXB);
			matrixResult = (Matrix) savedInstanceState.getSerializable(STATE_MATRIXR);
		}
		else
		{
			matrixA = new Matrix(3,3);
			matrixB = new Matrix(3,3);
			matrixResult = new Matrix(3,3);
		}
		
		matrixAL = (LinearLayout) findViewById(R.id.matrixA);
		matrixBL = (LinearLayout) findViewById(R.id.matrixB);
		matrixResultL = (WebView) findViewById(R.id.matrixResult);
		
		numRowsASP = (Spinner) findViewById(R.id.numRowsA);
		numColsASP = (Spinner) findViewById(R.id.numColsA);
		numRowsBSP = (Spinner) findViewById(R.id.numRowsB);
		numColsBSP = (Spinner) findViewById(R.id.numColsB);
		operationSP = (Spinner) findViewById(R.id.operation);
		
		// Position 2 means size 3, because dimensionsListener adds one to each position; this
		// matches the 3x3 defaults.
		numRowsASP.setSelection(2);
		numColsASP.setSelection(2);
		
		numRowsBSP.setSelection(2);
		numColsBSP.setSelection(2);
		
		// Only the two inputs get the listener, so an edit to either one recomputes the result.
		matrixA.setChangeListener(changeListener);
		matrixB.setChangeListener(changeListener);
		
		// Attached after setSelection, and one listener serves all five spinners; it tells them
		// apart by comparing parent.
		operationSP.setOnItemSelectedListener(dimensionsListener);
		numRowsASP.setOnItemSelectedListener(dimensionsListener);
		numColsASP.setOnItemSelectedListener(dimensionsListener);
		numRowsBSP.setOnItemSelectedListener(dimensionsListener);
		numColsBSP.setOnItemSelectedListener(dimensionsListener);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
	    // Save the current matrices
		savedInstanceState.putSerializable(STATE_MATRIXA, matrixA);
		savedInstanceState.putSerializable(STATE_MATRIXB, matrixB);
		savedInstanceState.putSerializable(STATE_MATRIXR, matrixResult);

	    // Always call the superclass so it can save the view hierarchy state
	    super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handled items return true; anything else is left to the superclass.
		boolean ret = true;
		switch (item.getItemId())
		{
	        case R.id.menu_appInfo:
	        {
	    		Intent myIntent = new Intent(this, AppInfoActivity.class);
	    		startActivity(myIntent);
	    		break;
	        }
			// The Up/home button closes this screen and returns to whatever started it.
			case android.R.id.home:
		        finish();
				break;
			default:
			{
				ret = super.onOptionsItemSelected(item);
				break;
			}
		}
		return ret;
	}
	
	private AdapterView.OnItemSelectedListener dimensionsListener = new AdapterView.OnItemSelectedListener()
	{
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// Selections reported without a view are ignored, so nothing is resized or redrawn for
			// them.
			if(view != null)
			{
				// Changing the operation needs no resize; it only asks matrixA to fire its change
				// notification, so the result is recomputed with the new operation.
				if(parent.equals(operationSP))
				{
					matrixA.triggerOnChange();
				}
				else
				{
					// A change on any dimension spinner resizes and redraws both matrices.
					// Position 0 is size 1, so for example rows position 1 and columns position 3
					// give a 2x4 matrix A.
					int numRowsA = numRowsASP.getSelectedItemPosition() + 1;
					int numColsA = numColsASP.getSelectedItemPosition() + 1;
					matrixA.setSize(numRowsA, numColsA);
					matrixA.showMatrix(matrixAL, true);
					
					int numRowsB = numRowsBSP.getSelectedItemPosition() + 1;
					int numColsB = numColsBSP.getSelectedItemPosition() + 1;
					matrixB.setSize(numRowsB, numColsB);
					matrixB.showMatrix(matrixBL, true);
				}
			}
		}

		public void onNothingSelected(AdapterView<?> parent)
		{
			
		}
	};
	private Matrix.ChangeListener changeListener = new Matrix.ChangeListener()
	{
		public void onChange()
		{
			// The result starts as a copy of A and is then changed in place with B. Operation
			// position 0 adds, 1 subtracts and 2 multiplies; any other position leaves success
			// false.
			boolean success = false;
			matrixResult.setMatrix(matrixA);
			switch(operationSP.getSelectedItemPosition())
			{
				case 0:
					success = matrixResult.add(matrixB);
				break;
				case 1:
					success = matrixResult.substract(matrixB);
				break;
				case 2:
					success = matrixResult.multiply(matrixB);
				break;
			}
			
			// When the operation returns false, the WebView keeps showing the previous result.
			if(success)
			{
				matrixResult.showMatrix(matrixResultL);
			}
		}
	};
	@Override
	public void onStart()
	{
		super.onStart();
		// Runs on every start, including when the user comes back from AppInfoActivity.
		Advertise.showInterstitial(this);
	}
}
