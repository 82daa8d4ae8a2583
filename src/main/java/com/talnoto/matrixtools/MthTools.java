/*
 * Turns a double into a numerator and denominator using continued-fraction convergents, then
 * formats that pair as plain text ("a/b") or as TeX.
 */
package com.talnoto.matrixtools;

public class MthTools
{
	final public static double[] doubleToFract(double f)
	{
		// Whole numbers, including 0 and negatives such as -4, skip the loop and get denominator
		// 1.
		if(f % 1 == 0)
		{
			// Entero
			return new double[] { f, 1 };
		}
		else
		{
			// Fraccion
			
			boolean negative = false;
			
			if(f < 0)
				negative = true;
			
			// The expansion runs on the absolute value; the sign is put back on the numerator
			// only.
			f = Math.abs(f);

			double h1 = 1;
			double h2 = 0;
			double k1 = 0;
			double k2 = 1;
			double a = 0;
			double b = f;
			double aux = 0;
			
			final double tolerance = 0.000001;
			
			// Each pass takes the next continued-fraction term a and updates the convergent h1/k1.
			// It stops when the relative error is within 1e-6. For 0.75 the terms 0, 1, 3 give
			// 0/1, 1/1 and then 3/4.
			do {
			        a = Math.floor(b);
			
				aux = h1; h1 = a*h1+h2; h2 = aux;
			        aux = k1; k1 = a*k1+k2; k2 = aux;
			
			        b = 1/(b-a);
			
			} while (Math.abs(f-h1/k1) > f*tolerance);
			
			if(negative)
				h1 *= -1;
			
			return new double[] { h1, k1 };
		}
	}
	
	final public static String doubleToFraction(double f)
	{
		double[] double_fract = doubleToFract(f);
		
		if(double_fract[1] == 1)
		{
			// The int casts truncate numerators or denominators that are outside the int range.
			return String.valueOf((int)double_fract[0]);
		}
		else
		{
			return new StringBuilder().append((int)double_fract[0]).append("/").append((int)double_fract[1]).toString();
		}
	}
	
	public static String doubleToFractionTex(double f)
	{
		double[] double_fract = doubleToFract(f);
		
		if(double_fract[1] == 1)
		{
			return String.valueOf((int)double_fract[0]);
		}
		else
		{
			return "\\frac{" + (int)double_fract[0] + "}{" + (int)double_fract[1] + "}";
		}
	}
}
