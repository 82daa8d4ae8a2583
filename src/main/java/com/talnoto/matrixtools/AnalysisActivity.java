package com.talnoto.matrixtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * The AnalysisActivity shows off all cool analysis you can do with a matrix.  
 * 
 * Shows the matrix, its echelon form, determinant, linear independence, the transposed matrix and inverse 
 * (if applicable).
 */

public class AnalysisActivity extends Activity {
	
	// Name of Intent extra that contains the matrix to show/analyze
    public final static String EXTRA_MATRIX = "matrix";
    
   // Name of saved instance extra that contains the matrix
    final static String STATE_MATRIX = "matrix";

	// matrix that is shown/analysed
    private Matrix matrix = null;
    
    // view of the matrix
	private WebView matrixL = null;
	// view of the matrix in echelon form
	private WebView echelonL = null;
	// view of the determinant of that matrix
	private TextView detTV = null;
	// is the matrix linearly independent?
	private TextView linIndepTV = null;
	// view of the transposed matrix
	private WebView transposedL = null;
	// title of inverse matrix
	private TextView inverseTV = null;
	// view containing the inverse matrix
	private WebView inverseL = null;
	
	/**
	 * render xml and get a reference to all views
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_analysis);
		
		// get references to views
		matrixL = (WebView) findViewById(R.id.matrix);
		detTV = (TextView) findViewById(R.id.determinant);
		echelonL = (WebView) findViewById(R.id.echelon_form);
		linIndepTV = (TextView) findViewById(R.id.is_linearly_independant);
		inverseTV = (TextView) findViewById(R.id.inverse_title);
		transposedL = (WebView) findViewById(R.id.transposed);
		inverseL = (WebView) findViewById(R.id.inverse);

		// get matrix
		if (savedInstanceState != null) {
			// case 1:  we're being created from a saved instance state.  Use that.
			matrix = (Matrix) savedInstanceState.getSerializable(STATE_MATRIX);
		} else {
			// case 2:  without a saved instance, we must be being created from another Activity via an Intent.  Use the Intent.
			matrix = (Matrix) getIntent().getExtras().getSerializable(EXTRA_MATRIX);
		}
		
		// show matrix
		matrix.showMatrix(matrixL);
		
		// determinant
		double determinant = matrix.getDet();
		// The determinant is computed once and reused at the bottom to decide whether an inverse
		// is shown.
		detTV.setText(String.valueOf(determinant));
		
		// echelon form
		Matrix echelon = matrix.deepClone();
		// Echelon form is computed on a deep clone so that matrix stays as it is for the
		// independence and inverse steps below.
		echelon.toEchelon(null);
		echelon.showMatrix(echelonL);
		
		// linear independence
		// The columns are independent when A x = 0 has only one solution, so the right side is a
		// zero column. Infinitely many solutions show "no".
		int numSols = matrix.getFullElimination(Matrix.nullMatrix(matrix.getNRows(), 1));
		if (numSols == Matrix.SOLUTION_ONE) {
			linIndepTV.setText(R.string.yes);
		} else {
			linIndepTV.setText(R.string.no);
		}
		
		// transposed matrix
		Matrix transposed = matrix.deepClone();
		// Transposing a clone leaves matrix unchanged for the inverse step.
		transposed.transpose();
		transposed.showMatrix(transposedL);
		
		// inverse (if invertible)
		if (determinant != 0) {
			// Only built when the determinant is nonzero. This matrix is the right side given to
			// getFullElimination and is what gets shown afterwards; the returned count is not
			// checked here.
			Matrix inverse = new Matrix(matrix.getNRows(), matrix.getNCols(), true);
			matrix.getFullElimination(inverse);
			inverse.showMatrix(inverseL);
		} else {
			// if inverse matrix not shown, hide the title as well
			inverseL.setVisibility(View.GONE);
			// The title is hidden with the view so a heading with nothing under it isn't left on
			// screen.
			inverseTV.setVisibility(View.GONE);
		}
		
		
	}
	

	/**
	 * render menu
	 * 
	 * @param menu
	 * @return
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main_menu, menu);
	    return true;
	}

	/**
	 * Called when user selects an option from the menu
	 * 
	 * @param item
	 * @return
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true so the two handled cases need no assignment; only unknown items defer to
		// super.
		boolean handled = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				// Respond to the action bar's Up/Home button
				finish();
				break;
			case R.id.menu_appInfo:
				Intent intent = new Intent(this, AppInfoActivity.class);
				startActivity(intent);
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}


	/**
	 * save matrix
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Saved under STATE_MATRIX so that onCreate reads the bundle, not the Intent extras, when
		// the activity is recreated.
		savedInstanceState.putSerializable(STATE_MATRIX, matrix);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so the interstitial also appears when returning to this screen
		// from another activity.
		Advertise.showInterstitial(this);
	}


}
