package com.talnoto.matrixtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Main screen for app.
 * Links to the matrix operations, matrix analysis, augmented matrix solver,
 * vector operations and vector spaces activities
 */

public class MainActivity extends Activity {
	
	/*
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// standard initialization
		super.onCreate(savedInstanceState);

		// render layout xml
		setContentView(R.layout.activity_main);
	}
	
	/**
	 * starts the matrix operations activity
	 * 
	 * @param view The matrix operations button
	 */
	public void startMatrixOperations(View view) {
	    // start an intent to run the matrix operations activity
		Intent intent = new Intent(this, MatrixOperationsActivity.class);
	    startActivity(intent);
	}
	
	/**
	 * starts the matrix analysis activity
	 * 
	 * @param view The matrix analysis button
	 */
	public void startMatrixAnalysis(View view) {
	    // start an intent to run the matrix analysis activity
		Intent intent = new Intent(this, MatrixAnalysisActivity.class);
	    startActivity(intent);
	}
	
	/**
	 * Starts the augmented matrix solver
	 * 
	 * @param view the augmented matrix solver button
	 */
	public void startAugmentedMatrixSolver(View view) {
		// Started with no extras; AugmentedMatrixActivity builds its own starting matrices when
		// there is no saved state.
		Intent intent = new Intent(this, AugmentedMatrixActivity.class);
	    startActivity(intent);
	}
	
	/**
	 * Starts vector operations intent.
	 * 
	 * @param view the vector operations button
	 */
	public void startVectorOperations(View view) {
	    Intent intent = new Intent(this, VectorOperationsActivity.class);
	    startActivity(intent);
	}
	
	/**
	 * Starts vector spaces intent
	 * 
	 * @param view the vector spaces button
	 */
	public void startVectorSpaces(View view) {
		Intent intent = new Intent(this, VectorSpacesActivity.class);
		startActivity(intent);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main_menu, menu);
	    // Returning true makes Android display the inflated menu.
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
		// Unlike the other screens, this starts false and has no Up/Home case, because this is the
		// top screen. Only the app info item is handled here.
		boolean handled = false;
		switch (item.getItemId()) {
			case R.id.menu_appInfo:
				Intent intent = new Intent(this, AppInfoActivity.class);
				startActivity(intent);
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so the interstitial also appears each time the user comes back to
		// the main screen.
		Advertise.showInterstitial(this);
	}
	
	
}
