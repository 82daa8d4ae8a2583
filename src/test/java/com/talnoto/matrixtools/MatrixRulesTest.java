/*
 * Checks the numeric rules of Matrix and MthTools without any screen: the solution kind that full
 * elimination reports, determinants and inverses, echelon form and rank, and fraction text.
 */
package com.talnoto.matrixtools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MatrixRulesTest {

	/**
	 * Compares row by row within 1e-9 so that rounding from elimination does not fail the check;
	 * the row count is compared first, so a matrix with fewer rows fails on the count rather than
	 * on an index.
	 */
	static void assertMatrix(double[][] expected, Matrix actual) {
		assertEquals(expected.length, actual.getNRows());
		for (int r = 0; r < expected.length; r++) {
			assertArrayEquals(expected[r], actual.getMatrix()[r], 1e-9);
		}
	}

	@Test
	public void eliminationTellsOneNoneOrInfinitelyManySolutions() {
		// a zero first pivot needs a row switch; the matrix itself is left as it was
		Matrix a = new Matrix(new double[][] { { 0, 1, 1 }, { 1, 0, 1 }, { 1, 1, 0 } });
		Matrix b = new Matrix(new double[][] { { 5 }, { 4 }, { 3 } });
		assertEquals(Matrix.SOLUTION_ONE, a.getFullElimination(b));
		// The system y+z=5, x+z=4, x+y=3 sums to 2(x+y+z)=12, so x=1, y=2, z=3, which b holds
		// afterwards.
		assertMatrix(new double[][] { { 1 }, { 2 }, { 3 } }, b);
		assertMatrix(new double[][] { { 0, 1, 1 }, { 1, 0, 1 }, { 1, 1, 0 } }, a);

		Matrix dependent = new Matrix(new double[][] { { 1, 1 }, { 2, 2 } });
		// Row two is twice row one, so right sides 1 and 3 contradict (2·1 is not 3), while 1 and
		// 2 leave a zero row and a free variable.
		assertEquals(Matrix.SOLUTION_NONE, dependent.getFullElimination(new Matrix(new double[][] { { 1 }, { 3 } })));
		assertEquals(Matrix.SOLUTION_INFINITE, dependent.getFullElimination(new Matrix(new double[][] { { 1 }, { 2 } })));
		// without a right side, a zero row means a free variable, not a contradiction
		assertEquals(Matrix.SOLUTION_INFINITE, dependent.getFullElimination(null));
		// more unknowns than equations
		Matrix wide = new Matrix(new double[][] { { 1, 0, 1 }, { 0, 1, 1 } });
		assertEquals(Matrix.SOLUTION_INFINITE, wide.getFullElimination(Matrix.nullMatrix(2, 1)));
	}

	@Test
	public void determinantAndInverse() {
		Matrix a = new Matrix(new double[][] { { 1, 2, 3 }, { 0, 1, 4 }, { 5, 6, 0 } });
		// Expanding along row one gives 1·(0−24) − 2·(0−20) + 3·(0−5) = 1; with determinant 1 the
		// inverse is the adjugate itself.
		assertEquals(1, a.getDet(), 1e-9);
		assertMatrix(new double[][] { { -24, 18, 5 }, { 20, -15, -4 }, { -5, 4, 1 } }, a.getInverse());
		// One row swap (sign −1) times the diagonal 2·1 gives −2; the next line shows that a
		// non-square matrix reads as determinant 0.
		assertEquals(-2, Matrix.getDet(new double[][] { { 0, 1, 0, 0 }, { 1, 0, 0, 0 }, { 0, 0, 2, 0 }, { 0, 0, 0, 1 } }), 1e-9);
		assertEquals(0, Matrix.getDet(new double[][] { { 1, 2 } }), 0);
		assertNull(new Matrix(new double[][] { { 1, 2 }, { 2, 4 } }).getInverse());
		assertNull(new Matrix(2, 3).getInverse());
	}

	@Test
	public void echelonFormKeepsWholeEntriesAndSkipsEmptyColumns() {
		Matrix a = new Matrix(new double[][] { { 2, 1, 1 }, { 3, 2, 0 }, { 4, 2, 2 } });
		a.toEchelon(null);
		// Plain elimination gives row two as (0, 0.5, −1.5); the expectation is twice that, in
		// whole numbers, and row three, (4,2,2) minus twice row one, is all zero, hence rank 2.
		assertMatrix(new double[][] { { 2, 1, 1 }, { 0, 1, -3 }, { 0, 0, 0 } }, a);
		assertEquals(2, Matrix.getRank(a));

		Matrix b = new Matrix(new double[][] { { 0, 1 }, { 0, 2 } });
		b.toEchelon(null);
		// The all-zero first column holds no pivot, so the pivot is taken in column two and row
		// two, (0,2) minus twice (0,1), becomes zero.
		assertMatrix(new double[][] { { 0, 1 }, { 0, 0 } }, b);
	}

	@Test
	public void fractionText() {
		assertEquals("3/4", MthTools.doubleToFraction(0.75));
		assertEquals("-1/3", MthTools.doubleToFraction(-1.0 / 3));
		assertEquals("5", MthTools.doubleToFraction(5));
		assertEquals("\\frac{-7}{2}", MthTools.doubleToFractionTex(-3.5));
		assertEquals("-2", MthTools.doubleToFractionTex(-2));
	}
}
