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
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Combines vector A and B with the operation chosen in a spinner. The result shows either as a
 * vector in the WebView or as a number in the TextView, never both.
 */
public class VectorOperationsActivity extends Activity {

	/**Keys for OnSaveInstanceState*/
    static final String STATE_VECTORA = "vectorA";
    static final String STATE_VECTORB = "vectorB";
    static final String STATE_VECTORR = "vectorResult";
    
	/**holds data of all three vectors*/
	private Vector vectorA = null; 
	private Vector vectorB = null; 
	private Vector vectorResult = null;
	
	/**holds references to vector elements in layout*/
	private LinearLayout vectorAL = null;
	private LinearLayout vectorBL = null;
	private WebView vectorResultL = null;
	
	/**holds references to selection elements in layout*/
	private Spinner operationSP = null;
	private Spinner dimensionSP = null;
	
	/**holds references to result element in layout*/
	private TextView scalarResultTV = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//call superclass to create activity and bind screen layout
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vector_operations);
		
		/**create vectors from saved instance or from scratch if first run*/
		if (savedInstanceState != null ) {
			// The keys must match those written in onSaveInstanceState.
			vectorA = (Vector) savedInstanceState.getSerializable(STATE_VECTORA);
			vectorB = (Vector) savedInstanceState.getSerializable(STATE_VECTORB);
			vectorResult = (Vector) savedInstanceState.getSerializable(STATE_VECTORR);
		} else {
			vectorA = new Vector(3, "v");
			vectorB = new Vector(3, "v");
			vectorResult = new Vector(3, "v");
		}
		
		//add changes listener to vectors (if listener works for one it works for every one)
		vectorA.setChangeListener(changeListener); 
		vectorB.setChangeListener(changeListener);
		
		//get references for layout elements in screen
		vectorAL = (LinearLayout) findViewById(R.id.vectorA);
		vectorBL = (LinearLayout) findViewById(R.id.vectorB);
		vectorResultL = (WebView) findViewById(R.id.vectorResult);
		dimensionSP = (Spinner) findViewById(R.id.dimension);
		operationSP = (Spinner) findViewById(R.id.operation);
		
		// The listener adds 1 to the position, so position 2 means dimension 3.
		dimensionSP.setSelection(2); //so the default is dimensin = 3
		
		//add listeners to spinners
		operationSP.setOnItemSelectedListener(dimensionListener);
		// Both spinners share one listener, which tells them apart by the parent argument.
		dimensionSP.setOnItemSelectedListener(dimensionListener);
		
		scalarResultTV = (TextView) findViewById(R.id.scalarResult);
		
		
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putSerializable(STATE_VECTORA, vectorA);
		savedInstanceState.putSerializable(STATE_VECTORB, vectorB);
		savedInstanceState.putSerializable(STATE_VECTORR, vectorResult);
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		Intent intent;
		switch (item.getItemId()) {
		//go home...
		case android.R.id.home:
			finish();
			break;
		//start info activity
		case R.id.menu_appInfo:
			intent = new Intent(VectorOperationsActivity.this, AppInfoActivity.class);
			startActivity(intent);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**changes vectors to reflect new dimension when this is changed by user in GUI*/
	private AdapterView.OnItemSelectedListener dimensionListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { //when new element is selected in spinner

			//if view is null we can't know the view that it is selected
			if (view != null) { 
				// Firing A's change event recomputes the result for the new operation without
				// editing any vector.
				if (parent.equals(operationSP)) { //if it was with operation spinner, sets operation
					vectorA.triggerOnChange();
				} else { //if it was not, then sets dimension
					// Positions start at 0, so position 0 gives dimension 1 and position 2 gives
					// dimension 3.
					int dimension = dimensionSP.getSelectedItemPosition() + 1;
					vectorA.setDimension(dimension); //change vector dimension
					vectorA.showVector(vectorAL, true); //show changed vector
					vectorB.setDimension(dimension); //change vector dimension
					vectorB.showVector(vectorBL, true); //show changed vector
				}
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {		

		}
	}
	;
	
	/**listener to chage events: when a change is detected (on vectorA) vectorB and vectorResult must get the
	 * changes and the result should be shown*/
	private Vector.ChangeListener changeListener = new Vector.ChangeListener() {
		
		public void onChange() {			
			vectorResult.setVector(vectorA); //set result vector equal to vector A	
			boolean showNumber = false;
			double number = 0;
			String sufix = "";
			boolean wrongDim = false;
			
			// Cases must follow the order of the operation spinner entries: 0 sum, 1 subtraction,
			// 2 scalar, 3 vectorial, 4 projection, 5 angle.
			switch (operationSP.getSelectedItemPosition()) {
			//sum
			case 0:
				vectorResult.add(vectorB);
				break;
			//substraction
			case 1:
				vectorResult.substract(vectorB);
				break;
			//scalar product
			case 2:
				showNumber = true;
				number = vectorResult.scalarProduct(vectorB);
				break;
			//vectorial product
			case 3:
				// On the wrong-dimension path vectorResult keeps the values set from A, but it is
				// hidden.
				if (vectorA.getDim() == 3) { //if 3D vector product is possible
					// This replaces the vectorResult object, and that object is what gets saved
					// and reused by the next change.
					vectorResult = vectorA.vectorialProduct(vectorB);
				} else { //product canot be done if dimension is not 3
					wrongDim = true;
					break; 
				}
				break;
				
			//projection
			case 4:
				vectorResult = Vector.projection(vectorA, vectorB);
				break;
				
			case 5: // angle
				showNumber = true;
				number = Vector.angle(vectorA, vectorB);
				
				// The radian text must be built before the conversion below. For an angle of π/2
				// it reads "° = 1.57rad", and number becomes 90.
				sufix = "\u00B0" + " = " + new DecimalFormat("#.##").format(number) + "rad"; //angle in radians
				number = number * (180/Math.PI); //rad to degree
				break;
			}

			// this code will be executed if a change is made in the Vector
			if (wrongDim) {
				vectorResultL.setVisibility(WebView.GONE);
				scalarResultTV.setVisibility(TextView.VISIBLE);
				scalarResultTV.setText(R.string.wrong_dim);
			} else if (showNumber) {
				vectorResultL.setVisibility(WebView.GONE);
				scalarResultTV.setVisibility(TextView.VISIBLE);
				scalarResultTV.setText(MthTools.doubleToFraction(number) + sufix);
			} else {
				vectorResultL.setVisibility(WebView.VISIBLE);
				scalarResultTV.setVisibility(TextView.GONE);
				vectorResult.showVector(vectorResultL);
			}

		}
	};
	
	/**called when activity is viewed: shows ad*/
	@Override
	public void onStart() {
		super.onStart();
		Advertise.showInterstitial(this); //this happens before user contines with other actions, so we don't anoy him/her
	}
}
