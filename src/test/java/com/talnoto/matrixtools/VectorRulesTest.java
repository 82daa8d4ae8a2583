/*
 * Checks Vector and Matrix.getBasis on small cases: Gram–Schmidt with and without normalizing,
 * which input vectors a basis keeps, cross and dot products, and angles.
 */
package com.talnoto.matrixtools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class VectorRulesTest {

	static Vector v(double... components) {
		return new Vector(components);
	}

	@Test
	public void gramSchmidtRemovesEveryEarlierDirectionThenNormalizes() {
		List<Vector> vectors = new ArrayList<Vector>(List.of(v(1, 1, 0), v(1, 0, 1), v(0, 1, 1)));
		Vector.gramSchmidt(vectors, false);
		// u2 = (1,0,1) − (1/2)(1,1,0) = (0.5,−0.5,1); u3 takes (1/2)(1,1,0) and (0.5/1.5)·u2 from
		// (0,1,1), leaving (−2/3, 2/3, 2/3).
		assertArrayEquals(new double[] { 0.5, -0.5, 1 }, vectors.get(1).getVector(), 1e-9);
		assertArrayEquals(new double[] { -2.0 / 3, 2.0 / 3, 2.0 / 3 }, vectors.get(2).getVector(), 1e-9);
		// Run again with normalizing on the already orthogonal list, every vector must end with
		// norm 1 and a zero dot product with each earlier one.
		Vector.gramSchmidt(vectors, true);
		for (int i = 0; i < vectors.size(); i++) {
			assertEquals(1, vectors.get(i).getNorm(), 1e-9);
			for (int j = 0; j < i; j++) {
				assertEquals(0, vectors.get(i).scalarProduct(vectors.get(j)), 1e-9);
			}
		}
	}

	@Test
	public void basisKeepsTheVectorsOfPivotColumns() {
		List<Vector> vectors = List.of(v(1, 2), v(2, 4), v(0, 1));
		// (2,4) is twice (1,2), so it is dropped; assertSame shows that the basis holds the input
		// objects themselves.
		List<Vector> basis = Matrix.getBasis(vectors);
		assertEquals(2, basis.size());
		assertSame(vectors.get(0), basis.get(0));
		assertSame(vectors.get(2), basis.get(1));

		// zero leading components need row switches
		vectors = List.of(v(0, 1, 0), v(0, 0, 1), v(0, 1, 1));
		// (0,1,1) is the sum of the first two vectors, so only those two remain, in input order.
		assertEquals(vectors.subList(0, 2), Matrix.getBasis(vectors));
	}

	@Test
	public void productsAndAngle() {
		// (1,0,0)×(0,1,0) = (0,0,1); for two-component vectors no cross product is formed, and
		// null comes back.
		assertArrayEquals(new double[] { 0, 0, 1 }, v(1, 0, 0).vectorialProduct(v(0, 1, 0)).getVector(), 0);
		assertNull(v(1, 0).vectorialProduct(v(0, 1)));
		// components past a vector's dimension read as 0
		assertEquals(3, v(1, 2, 3).scalarProduct(v(1, 1)), 0);
		// (−2,−2) points opposite (1,1), giving π; a zero vector yields angle 0 rather than a
		// division by its zero norm.
		assertEquals(Math.PI, Vector.angle(v(1, 1), v(-2, -2)), 1e-6);
		assertEquals(0, Vector.angle(v(0, 0), v(1, 2)), 0);
	}
}
