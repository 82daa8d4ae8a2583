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
 * Shows the entered matrix beside its right side, then reports one, zero or infinitely many
 * solutions after full elimination.
 */
public class AugmentedMatrixSolution extends Activity {
	
	// Name of Intent extra that contains the matrix to show/analyze
	public final static String EXTRA_MATRIX = "matrix";
	
	// Name of Intent extra that contains the augmented matrix that it equals
	public final static String EXTRA_AUGMATRIX = "augMatrix";
	
	// Name of saved instance extra that contains the matrix
	final static String STATE_MATRIX = "matrix";
	
	// Name of saved instance extra that contains the augmented matrix
	final static String STATE_AUGMATRIX = "augMatrix";

	// matrix this is solving
	private Matrix matrix = null;
	// what that matrix equals
	private Matrix augMatrix = null;
	
	// view showing matrix (before solving)
	private WebView matrixWV = null;
	// view showing solution
	private WebView solutionWV = null;
	// text explanation of solution situation
	private TextView solutionTV = null;

	/**
	 * render xml and get a reference to all views
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_augmented_matrix_solution);

		// get matrix data from bundle or intent extra
		if (savedInstanceState != null) {
			// case 1:  we're being created from a saved instance state.  Use that.
			matrix = (Matrix) savedInstanceState.getSerializable(STATE_MATRIX);
			augMatrix = (Matrix) savedInstanceState.getSerializable(STATE_AUGMATRIX);
		} else {
			// case 2:  without a saved instance, we must be being created from another Activity via an Intent.  Use the Intent.
			Bundle extras = getIntent().getExtras();
			// The keys match those put by AugmentedMatrixActivity.solveMatrix.
			matrix = (Matrix) extras.getSerializable(EXTRA_MATRIX);
			augMatrix = (Matrix) extras.getSerializable(EXTRA_AUGMATRIX);
		}
		
		// get references to views
		matrixWV = (WebView) findViewById(R.id.matrix);
		solutionWV = (WebView) findViewById(R.id.matrixSolution);
		solutionTV = (TextView) findViewById(R.id.textSolution);

		// show original matrix
		matrix.showMatrix(matrixWV, false, augMatrix);

		// solve and show solution. Elimination runs on a copy, so augMatrix keeps the right side
		// that onSaveInstanceState saves.
		Matrix solution = augMatrix.deepClone();
		int sols = matrix.getFullElimination(solution);
		// Any count other than SOLUTION_ONE or SOLUTION_NONE is treated as infinitely many solutions.
		if (sols == Matrix.SOLUTION_ONE) {
			// 1 solution:  show the augmented matrix - has answer
			solutionTV.setVisibility(View.GONE);
			solution.showMatrix(solutionWV);
		} else if (sols == Matrix.SOLUTION_NONE) {
			// 0 solutions
			solutionWV.setVisibility(View.GONE);
			solutionTV.setText(R.string.no_solutions);
		} else {
			// infinite solutions
			solutionWV.setVisibility(View.GONE);
			solutionTV.setText(R.string.infinite_solutions);
		}
		
	}
	

	/**
	 * save matrix and augmented matrix
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putSerializable(STATE_MATRIX, matrix);
		savedInstanceState.putSerializable(STATE_AUGMATRIX, augMatrix);
		super.onSaveInstanceState(savedInstanceState);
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
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so the interstitial shows again each time this screen becomes
		// visible.
		Advertise.showInterstitial(this);
	}


}
