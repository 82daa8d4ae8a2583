package com.talnoto.matrixtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user picks how many vectors and what dimension, and edits them. The list is then handed to
 * VectorSpacesResultsActivity.
 */
public class VectorSpacesActivity extends Activity {

	/**Key for OnSaveInstanceState*/
    static final String STATE_VECTORS = "vectors";
    static final String STATE_VECTORSLL = "vectorsLL";
    
	/**holds data of all vectors*/
	private List<Vector> vectors = null;
	
	/**holds data of all vectors' layout objects: stores linear layouts*/
	private List<LinearLayout> vectorsLL = new ArrayList<LinearLayout>();
	
	/**reference to layout object that will contain the other vector layout objects from vectorLL*/
	private LinearLayout vectorsL = null;
	
	/**holds references to selection elements in layout*/
	private Spinner dimensionS = null;
	private Spinner numVectorsS = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//call superclass to create activity and bind screen layout
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vector_spaces);	
		
		//get reference to layout object that will contain vectors
		vectorsL = (LinearLayout) findViewById(R.id.vectors);
		
		
		/**create vectors from saved instance or from scratch if first run*/
		if (savedInstanceState != null ) { 
			// One empty row is recreated per restored vector, to keep vectorsLL parallel with
			// vectors.
			vectors = (List<Vector>) savedInstanceState.getSerializable(STATE_VECTORS);
			
			//re do layout
			for (int i=0; i<vectors.size(); i++) {
				LinearLayout vLL = new LinearLayout(this);
				vLL.setOrientation(LinearLayout.HORIZONTAL);
				vectorsL.addView(vLL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				vectorsLL.add(vLL);
			}
		} else {
			vectors = new ArrayList<Vector>();
		}
		
		//get references for layout elements in screen and other initalizations
		dimensionS = (Spinner) findViewById(R.id.dimension);
		numVectorsS = (Spinner) findViewById(R.id.number_vectors);
		// The listener adds 1 to each position, so position 2 means 3.
		dimensionS.setSelection(2); //so the default is dimensin = 3
		numVectorsS.setSelection(2); //so the default is number of vector = 3
		
		//add listeners to spinners
		dimensionS.setOnItemSelectedListener(spinnerListener);
		numVectorsS.setOnItemSelectedListener(spinnerListener);
		
	}
	
	/**called when user presses start analysis*/
	public void startAnalysis(View v) {
		//create intent for vector space results activity
		Intent intent = new Intent(this, VectorSpacesResultsActivity.class);
		// The cast requires the list and every Vector in it to be serializable. The list is an
		// ArrayList unless restored from the Bundle.
		intent.putExtra(VectorSpacesResultsActivity.EXTRA_VECTORS, (Serializable) vectors); //give it the vectors as extra
		
		//start activity
		startActivity(intent);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) { //called before end of activity life cycle (onDestroy)
		savedInstanceState.putSerializable(STATE_VECTORS, (Serializable) vectors);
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
		//show application information...
		case R.id.menu_appInfo:
			intent = new Intent(VectorSpacesActivity.this, AppInfoActivity.class);
			startActivity(intent);
			break;
		//Go to home...
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/** updates the number of vectors displayed on screen when it is changed by user in GUI*/
	private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { //when new element is selected in spinner
			
			//if view is null we can't know the view that it is selected
			if (view != null) { 
				// Positions start at 0, so position 0 means one vector or dimension 1.
				int numVect = numVectorsS.getSelectedItemPosition() + 1;
				int dim = dimensionS.getSelectedItemPosition() + 1;
			
				if (parent.equals(numVectorsS)) { //change number of vectors to display/add
					
					if (numVect > vectors.size()) { //add vectors
						
						// New vectors take the current dimension and are named by their 1-based
						// position, e.g. index 0 becomes "v1".
						for (int i=vectors.size(); i < numVect; i++) {
							vectors.add(new Vector(dim, "v"+ (i+1)));
							LinearLayout vLL = new LinearLayout(view.getContext());
							vLL.setOrientation(LinearLayout.HORIZONTAL);
							vectorsL.addView(vLL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							vectorsLL.add(vLL);
							vectors.get(i).showVector(vLL, true); //print vector in layout
						}
						
					} else if (numVect < vectors.size()) { //delete vectors
						// Removal runs from the end, so each index i-1 stays valid. The vector,
						// its row view and its vectorsLL entry go at the same index.
						for (int i=vectors.size(); i > numVect; i--) {
							vectors.remove(i-1);
							vectorsL.removeView(vectorsLL.get(i-1));
							vectorsLL.remove(i-1);
						}
					}
					
				} else if (parent.equals(dimensionS)) { //change vector dimension
					// A dimension change applies to every vector and redraws it in its own row.
					for (int i=0; i<vectors.size(); i++) {
						vectors.get(i).setDimension(dim);
						vectors.get(i).showVector(vectorsLL.get(i), true);						
					}
					
				}
			}
		}		

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	/**called when activity is viewed: shows ad*/
	@Override
	public void onStart() {
		super.onStart();
		Advertise.showInterstitial(this); //this happens before user continues with other actions, so we don't anoy him/her
	}
}
