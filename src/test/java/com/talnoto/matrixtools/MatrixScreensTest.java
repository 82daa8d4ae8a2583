/*
 * Drives the three matrix screens through the Screens helpers: sizes are picked on spinners,
 * values typed into entry cells, then an operation or button is chosen and the TeX each WebView
 * receives is read back. Each test recreates a screen as a rotation does, checking that entries
 * and results survive. The operations test also lays out cells before their layout is attached and
 * checks their margins afterwards.
 */
package com.talnoto.matrixtools;

import static com.talnoto.matrixtools.Screens.entries;
import static com.talnoto.matrixtools.Screens.recreate;
import static com.talnoto.matrixtools.Screens.select;
import static com.talnoto.matrixtools.Screens.tex;
import static com.talnoto.matrixtools.Screens.text;
import static com.talnoto.matrixtools.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MatrixScreensTest {

	/** The TeX of a matrix whose array takes the column spec and the rows. */
	static String matrixTex(String columns, String... rows) {
		// Rows are joined by a TeX line break plus newline, and the last row ends with one as
		// well; an empty column spec is what the operation and analysis screens expect, while the
		// solver's spec has a bar before the last column.
		return "$$\\left[\\begin{array}{" + columns + "}\n" + String.join("\\\\\n", rows) + "\\\\\n\\end{array}\\right]$$";
	}

	@Test
	public void operationsShowTheResultAndKeepTheEntriesOnRotation() throws Exception {
		ActivityController<MatrixOperationsActivity> controller = Screens.open(R.id.matrixOperationsButton);
		MatrixOperationsActivity screen = controller.get();
		select(screen, R.id.numRowsA, 1);
		select(screen, R.id.numColsB, 1);
		type(screen, R.id.matrixA, 1, 2, 3, 4, 5, 6);
		type(screen, R.id.matrixB, 1, 0, 0, 1, 1, 1);
		select(screen, R.id.operation, 2);
		// With six entries each, A reads as 2×3 and B as 3×2, so A·B = [[1+0+3, 0+2+3], [4+0+6,
		// 0+5+6]] = [[4,5],[10,11]].
		assertEquals(matrixTex("", "4 & 5", "10 & 11"), tex(screen, R.id.matrixResult));

		// A + B doesn't fit a 2x3 and a 3x2 matrix: the last result stays
		select(screen, R.id.operation, 0);
		// The last loaded URL is still the loadEquation call that tex made above, which shows that
		// no new page was loaded for the sum that does not fit.
		assertTrue(shadowOf((WebView) screen.findViewById(R.id.matrixResult)).getLastLoadedUrl().startsWith("javascript:"));
		select(screen, R.id.numRowsB, 1);
		select(screen, R.id.numColsB, 2);
		select(screen, R.id.operation, 1);
		// The expected rows equal A minus [[1,0,0],[0,1,0]]: B keeps its old entries at the same
		// row and column, and the new third column holds zeros.
		assertEquals(matrixTex("", "0 & 2 & 3", "4 & 4 & 6"), tex(screen, R.id.matrixResult));

		// Recreation must restore the typed entries and redraw the last result without any new
		// input.
		screen = recreate(controller);
		assertEquals(List.of("1", "2", "3", "4", "5", "6"), entries(screen, R.id.matrixA));
		assertEquals(matrixTex("", "0 & 2 & 3", "4 & 4 & 6"), tex(screen, R.id.matrixResult));

		// cells built before their layout is attached are laid out once it is
		View content = LayoutInflater.from(screen).inflate(R.layout.activity_matrix_operations, null);
		LinearLayout cells = content.findViewById(R.id.matrixA);
		// The 2×2 Matrix draws its cells into the detached matrixA layout; setContentView attaches
		// it, and idle lets the queued work run before the margin is read.
		new Matrix(2, 2).showMatrix(cells, true);
		screen.setContentView(content);
		Screens.idle();
		assertTrue(((LinearLayout.LayoutParams) cells.getLayoutParams()).leftMargin > 0);
	}

	@Test
	public void analysisShowsTheMatrixItsFormsAndTheInverseOnlyWhenItHasOne() throws Exception {
		ActivityController<MatrixAnalysisActivity> controller = Screens.open(R.id.matrixAnalysisButton);
		MatrixAnalysisActivity input = controller.get();
		select(input, R.id.numRows, 1);
		select(input, R.id.numCols, 1);
		type(input, R.id.matrix, 2, 1, 3, 2);
		input = recreate(controller);
		assertEquals(List.of("2", "1", "3", "2"), entries(input, R.id.matrix));
		input.findViewById(R.id.analyze).performClick();
		AnalysisActivity analysis = Screens.<AnalysisActivity>next(input).get();
		// The determinant is 2·2 − 1·3 = 1. Echelon row two, (3,2) minus 1.5 times (2,1), is
		// (0,0.5), which is expected scaled to (0,1). With determinant 1 the inverse is the
		// diagonal swapped and the off-diagonal negated.
		assertEquals(matrixTex("", "2 & 1", "3 & 2"), tex(analysis, R.id.matrix));
		assertEquals("1.0", text(analysis, R.id.determinant));
		assertEquals(matrixTex("", "2 & 1", "0 & 1"), tex(analysis, R.id.echelon_form));
		assertEquals("Yes", text(analysis, R.id.is_linearly_independant));
		assertEquals(matrixTex("", "2 & 3", "1 & 2"), tex(analysis, R.id.transposed));
		assertEquals(matrixTex("", "2 & -1", "-3 & 2"), tex(analysis, R.id.inverse));

		// three rows, two independent columns: no inverse
		select(input, R.id.numRows, 2);
		type(input, R.id.matrix, 0, 1, 1, 0, 1, 1);
		input.findViewById(R.id.analyze).performClick();
		analysis = Screens.<AnalysisActivity>next(input).get();
		assertEquals("0.0", text(analysis, R.id.determinant));
		assertEquals("Yes", text(analysis, R.id.is_linearly_independant));
		assertEquals(View.GONE, analysis.findViewById(R.id.inverse).getVisibility());
		assertEquals(View.GONE, analysis.findViewById(R.id.inverse_title).getVisibility());
	}

	@Test
	public void solverShowsTheSystemAndItsSolutionOrWhyThereIsNone() throws Exception {
		ActivityController<AugmentedMatrixActivity> inputController = Screens.open(R.id.augmentedMatrixButton);
		AugmentedMatrixActivity input = inputController.get();
		select(input, R.id.numRows, 1);
		select(input, R.id.numCols, 1);
		type(input, R.id.matrix, 1, 1, 1, -1);
		type(input, R.id.augmentedMatrix, 3, 1);
		input = recreate(inputController);
		assertEquals(List.of("1", "1", "1", "-1"), entries(input, R.id.matrix));
		assertEquals(List.of("3", "1"), entries(input, R.id.augmentedMatrix));
		input.findViewById(R.id.solve).performClick();
		ActivityController<AugmentedMatrixSolution> controller = Screens.next(input);
		AugmentedMatrixSolution solution = controller.get();
		// x+y=3 and x−y=1 give x=2, y=1; the bar in the column spec sets off the right side.
		assertEquals(matrixTex("cc|c", "1 & 1 & 3", "1 & -1 & 1"), tex(solution, R.id.matrix));
		assertEquals(matrixTex("", "2", "1"), tex(solution, R.id.matrixSolution));
		assertEquals(View.GONE, solution.findViewById(R.id.textSolution).getVisibility());

		// recreated, the screen solves the same system
		solution = recreate(controller);
		assertEquals(matrixTex("cc|c", "1 & 1 & 3", "1 & -1 & 1"), tex(solution, R.id.matrix));
		assertEquals(matrixTex("", "2", "1"), tex(solution, R.id.matrixSolution));

		// x+y=1 and x+y=2 cannot both hold, so a text explains it and the solution matrix is
		// hidden.
		type(input, R.id.matrix, 1, 1, 1, 1);
		type(input, R.id.augmentedMatrix, 1, 2);
		input.findViewById(R.id.solve).performClick();
		solution = Screens.<AugmentedMatrixSolution>next(input).get();
		assertEquals("The system has no solutions.", text(solution, R.id.textSolution));
		assertEquals(View.GONE, solution.findViewById(R.id.matrixSolution).getVisibility());
	}
}
