/*
 * Lets the user pick a matrix size with two spinners, edit its entries in place and send the
 * matrix to an analysis screen. The Matrix is the shared state. It is restored from saved state or
 * created as 2x2, resized and redrawn as editable on each spinner selection, and passed serialized
 * in the intent.
 */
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

public class MatrixAnalysisActivity extends Activity {
	/**
	 * Serves as the key for both the saved-state bundle and the intent extra.
	 */
	static final String STATE_MATRIX = "matrix";

	private Matrix matrix = null;
	private Spinner numRowsSP = null;
	private Spinner numColsSP = null;
	private LinearLayout matrixLL = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_matrix_analysis);

		if (savedInstanceState != null) {
			matrix = (Matrix) savedInstanceState.getSerializable(STATE_MATRIX);
		} else {
			matrix = new Matrix(2, 2);
		}

		numRowsSP = (Spinner) findViewById(R.id.numRows);
		numColsSP = (Spinner) findViewById(R.id.numCols);

		matrixLL = (LinearLayout) findViewById(R.id.matrix);

		// Position 2 stands for size 3 under the +1 mapping in spinnerListener.
		numRowsSP.setSelection(2);
		numColsSP.setSelection(2);
		numRowsSP.setOnItemSelectedListener(spinnerListener);
		numColsSP.setOnItemSelectedListener(spinnerListener);
	}
	
	private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Both spinners share this listener and read both positions, so either change resizes
			// to the pair. setSize keeps the overlapping entries, and a null view skips the
			// update.
			if (view != null) {
				int numRows = numRowsSP.getSelectedItemPosition() + 1;
				int numCols = numColsSP.getSelectedItemPosition() + 1;
				matrix.setSize(numRows, numCols);
				matrix.showMatrix(matrixLL, true);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	public void startAnalysis(View v) {
		Intent intent = new Intent(this, AnalysisActivity.class);
		// The matrix travels serialized, so the analysis screen works on its own copy without the
		// change listener.
		intent.putExtra(STATE_MATRIX, matrix);
		startActivity(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putSerializable(STATE_MATRIX, matrix);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; others go to the default handling.
		boolean ret = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_appInfo:
			Intent intent = new Intent(this, AppInfoActivity.class);
			startActivity(intent);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}

	@Override
	public void onStart() {
		super.onStart();

		Advertise.showInterstitial(this);
	}

}
