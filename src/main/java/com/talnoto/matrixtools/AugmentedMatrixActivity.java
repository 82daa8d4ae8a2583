package com.talnoto.matrixtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

/**
 * Solve augmented matrix equation.
 */

public class AugmentedMatrixActivity extends Activity {

	// Name of saved instance extra that contains the matrix
	final static String STATE_MATRIX = "matrix";
	// Name of saved instance extra that contains the augmented matrix
	final static String STATE_AUGMATRIX = "augMatrix";

	// matrix with variables that is being solved
	private Matrix matrix = null;
	// what that matrix equals
	private Matrix augMatrix = null;
	// spinner for number of rows in matrix
	private Spinner numRowsSP = null;
	// spinner for number of columns in matrix
	private Spinner numColsSP = null;
	// spinner for number of columns in augmented matrix
	private Spinner augNumColsSP = null;
	// holder for matrix
	private LinearLayout matrixLL = null;
	// holder for augmented matrix
	private LinearLayout augMatrixLL = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_augmented_matrix);

		// get matrix or create new one
		if (savedInstanceState != null) {
			// case 1:  we're being created from a saved instance state.  Use that.
			matrix = (Matrix) savedInstanceState.getSerializable(STATE_MATRIX);
			// Both matrices are restored so entries and sizes survive recreation.
			augMatrix = (Matrix) savedInstanceState.getSerializable(STATE_AUGMATRIX);
		} else {
			// case 2:  we don't have a saved instance, must be creating this Activity for the first time.  start a new matrix.
			matrix = new Matrix(2, 2);
			// A first launch starts with a 2x2 matrix and a 2x1 right side.
			augMatrix = new Matrix(2, 1);
		}

		// get references to all views, and set them up
		numRowsSP = (Spinner)findViewById(R.id.numRows);
		numColsSP = (Spinner)findViewById(R.id.numCols);
		augNumColsSP = (Spinner)findViewById(R.id.augmentedNumCols);
		matrixLL = (LinearLayout)findViewById(R.id.matrix);
		augMatrixLL = (LinearLayout)findViewById(R.id.augmentedMatrix);
		// Spinner positions are zero-based: position 2 means 3 rows or columns, and position 0
		// means 1 augmented column.
		numRowsSP.setSelection(2);
		numColsSP.setSelection(2);
		augNumColsSP.setSelection(0);
		// All three spinners share one listener, attached after the initial selections are set.
		numRowsSP.setOnItemSelectedListener(spinnerListener);
		numColsSP.setOnItemSelectedListener(spinnerListener);
		augNumColsSP.setOnItemSelectedListener(spinnerListener);

	}


	/**
	 * listener for number of rows or columns in matrix changing.
	 * Used to render matrix properly.
	 */
	private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (view != null) {
				// Any spinner change re-reads all three counts (position + 1) and resizes both
				// matrices together, so augMatrix always has the same row count as matrix.
				int numRows = numRowsSP.getSelectedItemPosition()+1;
				int numCols = numColsSP.getSelectedItemPosition()+1;
				int augNumCols = augNumColsSP.getSelectedItemPosition()+1;

				// show matrix
				matrix.setSize(numRows, numCols);
				matrix.showMatrix(matrixLL, true, augNumCols);
				// show augmented matrix (numRows, augNumCols)
				augMatrix.setSize(numRows, augNumCols);
				// augMatrix takes numRows from the same spinner as matrix, keeping the row counts
				// equal for elimination.
				augMatrix.showMatrix(augMatrixLL, true, numCols*-1);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};

	/**
	 * save matrix
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Both matrices are saved so sizes and entries survive recreation such as rotation.
		savedInstanceState.putSerializable(STATE_MATRIX, matrix);
		savedInstanceState.putSerializable(STATE_AUGMATRIX, augMatrix);
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Occurs when user clicks to solve this matrix
	 * 
	 * @param view
	 */
	public void solveMatrix(View view) {
		// show solution activity
		Intent intent = new Intent(this, AugmentedMatrixSolution.class);
		// These keys must match what AugmentedMatrixSolution reads from its extras.
		intent.putExtra(AugmentedMatrixSolution.EXTRA_MATRIX, matrix);
		intent.putExtra(AugmentedMatrixSolution.EXTRA_AUGMATRIX, augMatrix);
		startActivity(intent);
	}


	// render menu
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
		// Runs on every onStart, including when returning from the solution screen.
		Advertise.showInterstitial(this);
	}
	
}
