/*
 * Drives the two vector screens. The operations screen must show a vector result as TeX or a
 * number as text, depending on the chosen operation, and keep its entries and result when
 * recreated. The spaces screen passes three vectors to a results screen, which must show them, a
 * basis, and the basis's orthogonal and orthonormal forms, both before and after recreation.
 */
package com.talnoto.matrixtools;

import static com.talnoto.matrixtools.Screens.entries;
import static com.talnoto.matrixtools.Screens.recreate;
import static com.talnoto.matrixtools.Screens.select;
import static com.talnoto.matrixtools.Screens.tex;
import static com.talnoto.matrixtools.Screens.text;
import static com.talnoto.matrixtools.Screens.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VectorScreensTest {

	@Test
	public void operationsShowAVectorOrANumberAndKeepTheEntriesOnRotation() throws Exception {
		ActivityController<VectorOperationsActivity> controller = Screens.open(R.id.vectorOperationsButton);
		VectorOperationsActivity screen = controller.get();
		type(screen, R.id.vectorA, 1, 2, 3);
		type(screen, R.id.vectorB, 4, 5, 6);
		// The default operation adds componentwise: (1+4, 2+5, 3+6) = (5,7,9).
		assertEquals("$$\\hat{v} = (5, 7, 9)$$", tex(screen, R.id.vectorResult));
		select(screen, R.id.operation, 3);
		// The cross product is (2·6−3·5, 3·4−1·6, 1·5−2·4) = (−3,6,−3).
		assertEquals("$$\\hat{v} = (-3, 6, -3)$$", tex(screen, R.id.vectorResult));
		select(screen, R.id.operation, 2);
		// 1·4 + 2·5 + 3·6 = 32, shown as text while the vector view is hidden.
		assertEquals("32", text(screen, R.id.scalarResult));
		assertEquals(View.GONE, screen.findViewById(R.id.vectorResult).getVisibility());

		screen = recreate(controller);
		assertEquals(List.of("1", "2", "3"), entries(screen, R.id.vectorA));
		assertEquals("32", text(screen, R.id.scalarResult));

		select(screen, R.id.dimension, 1);
		type(screen, R.id.vectorA, 1, 1);
		type(screen, R.id.vectorB, 2, 0);
		select(screen, R.id.operation, 4);
		// (1,1)·(2,0) = 2 over |(2,0)|² = 4 gives half of (2,0), which is (1,0).
		assertEquals("$$\\hat{v} = (1, 0)$$", tex(screen, R.id.vectorResult));
		select(screen, R.id.operation, 5);
		// cos θ = 2/(√2·2) = 1/√2, so 45°, and π/4 ≈ 0.785 is printed as 0.79.
		assertEquals("45\u00B0 = 0.79rad", text(screen, R.id.scalarResult));
		select(screen, R.id.operation, 3);
		assertEquals("The vectorial product needs vectors of dimension 3.", text(screen, R.id.scalarResult));
	}

	@Test
	public void spacesShowTheVectorsABasisAndItsOrthogonalForms() throws Exception {
		ActivityController<VectorSpacesActivity> inputController = Screens.open(R.id.vectorSpacesButton);
		VectorSpacesActivity input = inputController.get();
		select(input, R.id.number_vectors, 1);
		select(input, R.id.number_vectors, 2);
		type(input, R.id.vectors, 3, 4, 0, 6, 8, 0, 3, 4, 5);
		input = recreate(inputController);
		assertEquals(List.of("3", "4", "0", "6", "8", "0", "3", "4", "5"), entries(input, R.id.vectors));
		input.findViewById(R.id.analyze).performClick();
		ActivityController<VectorSpacesResultsActivity> controller = Screens.next(input);
		String vectors = "$$\\hat{v1} = (3, 4, 0)\\\\\n\\hat{v2} = (6, 8, 0)\\\\\n\\hat{v3} = (3, 4, 5)$$";
		// The second pass reads the activity that controller.recreate at the loop's end has made.
		for (int pass = 0; pass < 2; pass++) {
			VectorSpacesResultsActivity results = controller.get();
			assertEquals(vectors, tex(results, R.id.vectors));
			// (6,8,0) is twice (3,4,0) and drops out; v3 minus (25/25)·v1 leaves (0,0,5), and
			// dividing both vectors by their norm of 5 gives the orthonormal rows.
			assertEquals("$$\\hat{v1} = (3, 4, 0)\\\\\n\\hat{v3} = (3, 4, 5)$$", tex(results, R.id.basis));
			assertEquals("$$\\hat{v1} = (3, 4, 0)\\\\\n\\hat{v3} = (0, 0, 5)$$", tex(results, R.id.orthogonal_basis));
			assertEquals("$$\\hat{v1} = (\\frac{3}{5}, \\frac{4}{5}, 0)\\\\\n\\hat{v3} = (0, 0, 1)$$",
					tex(results, R.id.orthonormal_basis));
			// recreated, the screen shows the same
			controller.recreate();
		}
	}
}
