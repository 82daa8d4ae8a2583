package com.talnoto.matrixtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the given vectors, a basis taken from them, and the orthogonal and orthonormal forms of
 * that basis.
 */
public class VectorSpacesResultsActivity extends Activity {

	/**keys for OnSaveInstanceState and starting activity*/
    static final String STATE_VECTORS = "vectors";
    /**
     * Both keys are "vectors"; one is used in the starting Intent and the other in the saved-state
     * Bundle.
     */
    public final static String EXTRA_VECTORS = "vectors";
    
    /**references to layout objects to show results of analysis*/
    private WebView vectorsWV = null;
    private WebView basisWV = null;
    private WebView orthogonalWV = null;
    private WebView orthonormalWV = null;
    
	/**contains data of vectors*/
	private List<Vector> vectors = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 //call superclass to create activity and bind screen layout
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vector_spaces_results);
		
		/**create vectors from saved instance or from the starting intent if first run*/
		if (savedInstanceState != null ) {
			// Only the input vectors are saved, so the basis and both Gram-Schmidt results are
			// recomputed on every creation.
			vectors = (List<Vector>) savedInstanceState.getSerializable(STATE_VECTORS);
		} else {
			// The starting Intent must carry EXTRA_VECTORS, or there is no list to show.
			vectors = (List<Vector>) getIntent().getExtras().getSerializable(EXTRA_VECTORS);
		}
		
		//get references for layout elements in screen
		vectorsWV = (WebView) findViewById(R.id.vectors);
		basisWV  = (WebView) findViewById(R.id.basis);
		orthogonalWV = (WebView) findViewById(R.id.orthogonal_basis);
		orthonormalWV = (WebView) findViewById(R.id.orthonormal_basis);
		
		//show given vectors
		Vector.showVectors(vectors, vectorsWV);
		
		//show basis from given vectors
		// Gram-Schmidt works in place, so it runs on copies: vectors keeps what the user entered
		// for onSaveInstanceState.
		List<Vector> basis = new ArrayList<Vector>();
		for (Vector vector : Matrix.getBasis(vectors)) {
			basis.add(vector.deepClone());
		}
		// Both Gram-Schmidt calls start from the same basis; only the flag differs, and true gives
		// the orthonormal result.
		Vector.showVectors(basis, basisWV);
		
		//show orthogonal basis
		Vector.showVectors(Vector.gramSchmidt(basis, false), orthogonalWV);
		
		//show orthonormal basis
		Vector.showVectors(Vector.gramSchmidt(basis, true), orthonormalWV);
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
		//show application info...
		case R.id.menu_appInfo:
			intent = new Intent(VectorSpacesResultsActivity.this, AppInfoActivity.class);
			startActivity(intent);
			break;
		//go home...
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/**called when activity is viewed: shows ad*/
	@Override
	public void onStart() {
		super.onStart();
		Advertise.showInterstitial(this); //this happens before user continues with other actions, so we don't anoy him/her
	}
}
