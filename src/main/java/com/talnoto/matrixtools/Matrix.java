/*
 * Holds a dense grid of doubles addressed by 1-based row and column, and offers row operations,
 * arithmetic, determinants, inverses and Gaussian elimination on it. Solving runs in two stages.
 * toEchelon reduces to row echelon form and mirrors every row operation on an optional augmented
 * matrix. getFullElimination then back-substitutes on a deep copy, so the augmented matrix ends up
 * holding the solution. setMatrix and setSize notify the optional change listener, while row
 * operations, multiply and transpose replace the array without notifying it. The grid can be drawn
 * as TeX in a WebView or as text or edit fields in a LinearLayout, whose edits write back through
 * setMatrix.
 */
package com.talnoto.matrixtools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Matrix implements Serializable {

	/**
	 * Kept fixed so the serialized copies made by deepClone, the saved-state bundle and intent
	 * extras read back into this class.
	 */
	private static final long serialVersionUID = 666736876437850042L;
	/**
	 * Entry (r, c) in 1-based terms lives at matrix[r - 1][c - 1]; numRows and numCols must match
	 * the array's dimensions.
	 */
	private double matrix[][];
	private int numRows;
	private int numCols;
	
	/**
	 * Result codes returned by getFullElimination.
	 */
	public static final int SOLUTION_NONE = 0;
	public static final int SOLUTION_ONE = 1;
	public static final int SOLUTION_INFINITE = 2;

	public Matrix(int numRows, int numCols) {
		this(numRows, numCols, true);
	}

	/**
	 * With identity true the diagonal gets 1 and the rest 0; with false the array keeps Java's
	 * default zeros.
	 */
	public Matrix(int numRows, int numCols, boolean identity) {
		matrix = new double[numRows][numCols];
		this.numRows = numRows;
		this.numCols = numCols;
		if (identity) {
			for (int i = 1; i <= numRows; i++) {
				for (int j = 1; j <= numCols; j++) {
					if (i == j) {
						setMatrix(j, i, 1);
					} else {
						setMatrix(j, i, 0);
					}
				}
			}
		}
	}

	// each vector becomes one column of the matrix
	public Matrix(List<Vector> vectors) {
		// The row count comes from the first vector, so an empty list throws; column c is filled
		// from vector c - 1.
		numCols = vectors.size();
		numRows = vectors.get(0).getDim();
		matrix = new double[numRows][numCols];
		for (int c = 1; c <= vectors.size(); c++) {
			for (int r = 1; r <= vectors.get(c - 1).getDim(); r++) {
				setMatrix(r, c, vectors.get(c - 1).getVector(r));
			}
		}
	}

	/**
	 * Wraps the caller's array without copying, so later row operations write into it; the column
	 * count comes from the first row.
	 */
	public Matrix(double[][] matrix) {
		this.matrix = matrix;
		this.numRows = matrix.length;
		this.numCols = matrix[0].length;
	}

	public Matrix() {
		this(3, 3);
	}

	public static final Matrix identity(int size) {
		return new Matrix(size, size);
	}

	public static final Matrix nullMatrix(int numRows, int numCols) {
		return new Matrix(numRows, numCols, false);
	}

	/**
	 * Counts rows holding at least one nonzero entry, which equals the rank only for a matrix
	 * already in echelon form; rows [1 2] and [0 0] give 1.
	 */
	public static final int getRank(Matrix echelon) {
		int rank = 0;

		for (int r = 1; r <= echelon.getNRows(); r++) {
			boolean rankPt = false;

			for (int c = 1; c <= echelon.getNCols(); c++) {
				if (echelon.getMatrix(r, c) != 0) {
					rankPt = true;
					break;
				}
			}

			if (rankPt) {
				rank++;
			}
		}

		return rank;
	}
	
	/**
	 * Round-trips through Java serialization so the array is copied too; the transient listener is
	 * not carried over, and an I/O failure is swallowed and yields null.
	 */
	public Matrix deepClone() {
		Matrix clone = null;
		
		try {
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    ObjectOutputStream oos = new ObjectOutputStream(bos);
		    oos.writeObject(this);
		    
		    ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
		    ObjectInputStream ois = new ObjectInputStream(bais);
		    clone = (Matrix) ois.readObject();
		} catch (IOException | ClassNotFoundException e) {		}
		
		return clone;
	}

	/**
	 * Puts the vectors in columns, reduces to echelon form and returns, for each nonzero row, the
	 * input vector at that row's first nonzero column. For (1,0), (2,0), (0,1) the echelon rows
	 * are [1 2 0] and [0 0 1], so the first and third vectors are returned.
	 */
	public static final List<Vector> getBasis(List<Vector> vectors) {
		Matrix mat = new Matrix(vectors);

		mat.toEchelon(null);

		List<Vector> basisVectors = new ArrayList<Vector>();
		for (int r = 1; r <= mat.getNRows(); r++) {
			for (int c = 1; c <= mat.getNCols(); c++) {
				if (mat.getMatrix(r, c) != 0) {
					basisVectors.add(vectors.get(c - 1));
					break;
				}
			}
		}

		return basisVectors;
	}

	/*
	 * Gauss-Jordan elimination
	 */
	public int getFullElimination(Matrix augmented) {
		// Eliminates on a copy so this matrix's entries stay unchanged; only augmented is changed
		// in place and must have as many rows as this matrix.
		Matrix echelon = deepClone();
		
		echelon.toEchelon(augmented);

		// check if 0 = 1
		for (int r = 1; r <= echelon.getNRows(); r++) {
			// A row that is all zero on the coefficient side but nonzero on the augmented side
			// reads 0 = nonzero, so the system has no solution.
			boolean nullrow = true;

			for (int c = 1; c <= echelon.getNCols(); c++) {
				if (echelon.getMatrix(r, c) != 0) {
					nullrow = false;
					break;
				}
			}

			if (nullrow && augmented != null) {
				for (int c = 1; c <= augmented.getNCols(); c++) {
					if (augmented.getMatrix(r, c) != 0) {
						return SOLUTION_NONE;
					}
				}
			}
		}

		// Fewer nonzero rows than columns leaves a free variable. Otherwise, from the last row up,
		// entries right of the diagonal are cleared using the rows below, and each row is divided
		// by its diagonal entry. For echelon [[2,4],[0,1]], row 2 stays as is; row 1 becomes [2,0]
		// and then [1,0].
		if ((getRank(echelon) < echelon.getNCols()) || (numCols > numRows)) {
			return SOLUTION_INFINITE;
		} else {
			for (int r = Math.min(echelon.getNRows(), echelon.getNCols()); r >= 1; r--) {
				for (int c = r + 1; c <= echelon.getNCols(); c++) {
					if (augmented != null) {
						// augmented is updated first because the multiplier is read from
						// echelon(r, c), which the next line sets to zero.
						augmented.addRows(r, c, 1, -1 * echelon.getMatrix(r, c));
					}
					echelon.addRows(r, c, 1, -1 * echelon.getMatrix(r, c));

				}

				if (augmented != null) {
					// Same order as above: dividing echelon first would turn (r, r) into 1 and
					// leave augmented unscaled.
					augmented.mulRowByScal(r, 1 / echelon.getMatrix(r, r));
				}
				echelon.mulRowByScal(r, 1 / echelon.getMatrix(r, r));

			}

			return SOLUTION_ONE;
		}
	}

	/**
	 * ri is the next row to receive a pivot. For each column, the first nonzero entry at or below
	 * ri is swapped up and used to clear the entries beneath it. A column without a pivot is
	 * skipped and does not advance ri.
	 */
	public void toEchelon(Matrix augmented) {
		int ri = 1;

		for (int c = 1; c <= numCols; c++) {
			// pivot
			int pi = -1;
			for (int p = ri; p <= numRows; p++) {
				if (getMatrix(p, c) != 0) {
					pi = p;
					break;
				}
			}

			if (pi == -1) {
				continue;
			}

			// switch rows
			if (pi != ri) {
				switchRows(ri, pi);
				if (augmented != null) {
					augmented.switchRows(ri, pi);
				}
			}

			// addition column
			for (int rp = ri + 1; rp <= numRows; rp++) {
				if (getMatrix(rp, c) != 0) {
					// coefficients
					double coef1;
					double coef2;

					// Row rp becomes coef1 * rp - coef2 * ri, with integral multipliers when one
					// entry divides the other. Pivot 2 with entry 4 gives 1 * rp - 2 * ri. Pivot 6
					// with entry 3 gives 2 * rp - 1 * ri. Pivot 2 with entry 3 gives 2 * rp - 3 *
					// ri, which scales the row as well as reducing it.
					if ((getMatrix(ri, c) / getMatrix(rp, c)) % 1 == 0) {
						coef1 = getMatrix(ri, c) / getMatrix(rp, c);
						coef2 = 1;
					} else if ((getMatrix(rp, c) / getMatrix(ri, c)) % 1 == 0) {
						coef1 = 1;
						coef2 = getMatrix(rp, c) / getMatrix(ri, c);
					} else {
						coef1 = getMatrix(ri, c);
						coef2 = getMatrix(rp, c);
					}

					addRows(rp, ri, coef1, -1 * coef2);
					if (augmented != null) {
						augmented.addRows(rp, ri, coef1, -1 * coef2);
					}

				}
			}
			ri++;
		}
	}

	/**
	 * Row into becomes mul1 * into + mul2 * toAdd, with 1-based indices.
	 */
	public void addRows(int into, int toAdd, double mul1, double mul2) {
		matrix = addRows(matrix, into, toAdd, mul1, mul2);
	}

	/**
	 * Changes the given array in place and returns that same array.
	 */
	public static final double[][] addRows(double[][] matrixIn, int into,
			int toAdd, double mul1, double mul2) {
		for (int i = 1; i <= matrixIn[0].length; i++) {
			matrixIn[into - 1][i - 1] = mul1 * matrixIn[into - 1][i - 1] + mul2
					* matrixIn[toAdd - 1][i - 1];
		}
		return matrixIn;
	}

	public void switchRows(int row1, int row2) {
		matrix = switchRows(matrix, row1, row2);
	}

	public static final double[][] switchRows(double[][] matrixIn, int row1,
			int row2) {
		for (int i = 1; i <= matrixIn[0].length; i++) {
			double temp = matrixIn[row1 - 1][i - 1];
			matrixIn[row1 - 1][i - 1] = matrixIn[row2 - 1][i - 1];
			matrixIn[row2 - 1][i - 1] = temp;
		}
		return matrixIn;
	}

	public void mulRowByScal(int row, double value) {
		matrix = mulRowByScal(matrix, row, value);
	}

	public static final double[][] mulRowByScal(double[][] matrixIn, int row,
			double value) {
		for (int i = 1; i <= matrixIn[0].length; i++) {
			matrixIn[row - 1][i - 1] = value * matrixIn[row - 1][i - 1];
		}
		return matrixIn;
	}

	/**
	 * On a size mismatch it returns false and leaves this matrix unchanged; each entry goes
	 * through setMatrix, so the listener fires once per entry.
	 */
	public boolean add(Matrix mat) {
		if (mat.getNCols() != numCols || mat.getNRows() != numRows) {
			return false;
		} else {
			for (int r = 1; r <= numRows; r++) {
				for (int c = 1; c <= numCols; c++) {
					setMatrix(r, c, getMatrix(r, c) + mat.getMatrix(r, c));
				}
			}
		}
		return true;
	}

	public boolean substract(Matrix mat) {
		if (mat.getNCols() != numCols || mat.getNRows() != numRows) {
			return false;
		} else {
			for (int r = 1; r <= numRows; r++) {
				for (int c = 1; c <= numCols; c++) {
					setMatrix(r, c, getMatrix(r, c) - mat.getMatrix(r, c));
				}
			}
		}
		return true;
	}

	/**
	 * Replaces this matrix with this × mat, so a 2x3 times a 3x4 becomes 2x4. numRows is kept and
	 * only numCols changes.
	 */
	public boolean multiply(Matrix mat) {
		if (numCols != mat.getNRows()) {
			return false;
		} else {
			double[][] tmp = new double[numRows][mat.getNCols()];

			for (int r = 1; r <= numRows; r++) {
				for (int c = 1; c <= mat.getNCols(); c++) {
					tmp[r - 1][c - 1] = 0;

					for (int rc = 1; rc <= numCols; rc++) {
						tmp[r - 1][c - 1] += getMatrix(r, rc)
								* mat.getMatrix(rc, c);
					}
				}
			}

			matrix = tmp;
			numCols = mat.getNCols();
		}
		return true;
	}

	public void transpose() {
		double[][] tmp = new double[numCols][numRows];

		for (int r = 0; r < numRows; r++) {
			for (int c = 0; c < numCols; c++) {
				tmp[c][r] = matrix[r][c];
			}
		}
		
		matrix = tmp;
		
		int nrows = numCols;
		numCols = numRows;
		numRows = nrows;
	}

	/**
	 * Returns null for non-square input or a determinant of exactly 0. Otherwise Gauss-Jordan
	 * applies every row operation to an identity matrix, which then holds the inverse;
	 * [[2,0],[0,4]] yields [[0.5,0],[0,0.25]].
	 */
	public Matrix getInverse() {
		Matrix inverse = null;
		
		if (numCols != numRows || getDet() == 0) {
			return null;
		} else {
			inverse = new Matrix(numCols, numRows, true);
			getFullElimination(inverse);
		}
		
		return inverse;
	}

	public double getDet() {
		return getDet(matrix);
	}

	/**
	 * Non-square input returns 0. Larger sizes expand along the first column with recursive
	 * minors, adding for odd 1-based r and subtracting for even r, so the work grows factorially
	 * with size.
	 */
	public static final double getDet(double[][] matrix) {
		double det = 0;

		if (matrix.length != matrix[0].length) {
			// not quadratic
		} else if (matrix.length == 1) {
			det = matrix[0][0];
		} else if (matrix.length == 2) {
			det = (matrix[0][0] * matrix[1][1] - matrix[0][1] * matrix[1][0]);
		} else {
			for (int r = 1; r <= matrix.length; r++) {

				// minor without row r and the first column
				double tmpMat[][] = new double[matrix.length - 1][matrix[0].length - 1];
				// ri and ci count filled positions in the minor; ci restarts for each source row.
				int ri = 0;
				for (int nr = 1; nr <= matrix.length; nr++) {
					int ci = 0;
					if (nr != r) {
						ri++;
						for (int nc = 1; nc <= matrix[0].length; nc++) {
							if (nc != 1) {
								ci++;
								tmpMat[ri - 1][ci - 1] = matrix[nr - 1][nc - 1];
							}
						}
					}
				}

				double tmpDet = getDet(tmpMat);

				if (r % 2 == 0) {
					det -= matrix[r - 1][0] * tmpDet;
				} else {
					det += matrix[r - 1][0] * tmpDet;
				}
			}
		}

		return det;
	}

	/**
	 * Resizes first so the copy loop stays in bounds; the listener fires in setSize and again
	 * here.
	 */
	public void setMatrix(Matrix mat) {
		setSize(mat.getNRows(), mat.getNCols());
		for (int r = 1; r <= numRows; r++) {
			for (int c = 1; c <= numCols; c++) {
				matrix[r - 1][c - 1] = mat.getMatrix(r, c);
			}
		}
		triggerOnChange();
	}

	/**
	 * x is the row and y the column, both 1-based; out-of-range positions return false without
	 * notifying.
	 */
	public boolean setMatrix(int x, int y, double value) {
		if (y <= 0 || x <= 0 || y > numCols || x > numRows) {
			return false;
		} else {
			matrix[x - 1][y - 1] = value;
		}
		triggerOnChange();
		return true;
	}

	/**
	 * Keeps the overlapping top-left block and pads with zeros, so a 2x2 grown to 3x3 gets a new
	 * row and column of 0 with no 1 on the new diagonal.
	 */
	public void setSize(int numRows, int numCols) {
		double[][] tmp = new double[numRows][numCols];

		for (int r = 0; r < numRows; r++) {
			for (int c = 0; c < numCols; c++) {
				if (r < this.numRows && c < this.numCols) {
					tmp[r][c] = matrix[r][c];
				} else {
					tmp[r][c] = 0;
				}
			}
		}

		matrix = tmp;
		this.numRows = numRows;
		this.numCols = numCols;
		triggerOnChange();
	}

	@Override
	public String toString() {
		return matToString(matrix);
	}

	/**
	 * Writes an "RxC" header, then each row in brackets with "__" after every entry.
	 */
	public static final String matToString(double[][] matrix) {
		String matStr = matrix.length + "x" + matrix[0].length + "\n";

		for (int r = 0; r < matrix.length; r++) {
			matStr += "[";
			for (int c = 0; c < matrix[0].length; c++) {
				matStr += matrix[r][c] + "__";
			}
			matStr += "]\n";
		}

		return matStr;
	}

	public String getTexMatrix() {
		return getTexMatrix(null);
	}

	/**
	 * The column spec is written only with an augmented matrix, as numCols "c" letters, a bar,
	 * then augCols letters; 2 and 1 give {cc|c}. Each char array holds '\0' characters, which
	 * replace turns into the repeated letter.
	 */
	public String getTexMatrix(Matrix augmented) {
		String Tex = "$$\\left[\\begin{array}{";
		int augCols = 0;

		if (augmented != null) {
			augCols = augmented.getNCols();
			Tex += new String(new char[numCols]).replace("\0", "c")
					+ "|"
					+ new String(new char[augCols]).replace("\0", "c");
		}

		Tex += "}\n";

		for (int r = 1; r <= numRows; r++) {
			for (int c = 1; c <= numCols + augCols; c++) {
				if (c <= numCols) {
					Tex += MthTools.doubleToFractionTex(getMatrix(r, c));
				} else {
					Tex += MthTools.doubleToFractionTex(augmented.getMatrix(r,
							c - numCols));
				}

				if (c < numCols + augCols) {
					Tex += " & ";
				}
			}
			Tex += "\\\\\n";
		}

		Tex += "\\end{array}\\right]$$";

		return Tex;
	}

	public void showMatrix(WebView parent) {
		showMatrix(parent, false);
	}

	public void showMatrix(WebView parent, boolean editable) {
		showMatrix(parent, editable, null);
	}

	/**
	 * The editable flag is not read here.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void showMatrix(WebView parent, boolean editable, Matrix augmented) {
		// set up the web view only once
		if (parent.getTag(R.id.TAG_WEBVIEW_INIT) == null) {
			// The tag marks the view as set up, so JavaScript, the long-click handler and the
			// transparent background are set once per WebView.
			parent.setTag(R.id.TAG_WEBVIEW_INIT, true);

			parent.getSettings().setJavaScriptEnabled(true);
			parent.setOnLongClickListener(new View.OnLongClickListener() {
				// Returning true consumes the long click, so the view's default long-press
				// handling does not run.
				public boolean onLongClick(View v) {
					return true;
				}
			});
			parent.setBackgroundColor(Color.TRANSPARENT);
		}

		String Tex = getTexMatrix(augmented);

		// Backslashes are doubled before newlines are turned into \n, so the backslash that escape
		// adds is not doubled again; both steps let the TeX survive as a JavaScript string
		// literal.
		final String JSInjection = "javascript:loadEquation(\""
				+ Tex.replace("\\", "\\\\").replace("\n", "\\n") + "\");";

		// inject the equation once the page has loaded
		parent.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.loadUrl(JSInjection);
			}
		});

		// load MathJax-local
		parent.loadUrl("file:///android_asset/MathJax/MathJax.html");
	}

	public void showMatrix(LinearLayout parent) {
		showMatrix(parent, false);
	}

	public void showMatrix(LinearLayout parent, boolean editable) {
		showMatrix(parent, editable, 0);
	}

	/**
	 * Rebuilds every row view on each call. Edit fields write back through setMatrix, using row
	 * and column stored in tags. A nonzero augmentedBy moves this grid to one side and narrows it
	 * to make room for augmentedBy more columns; its sign picks the side.
	 */
	public void showMatrix(final LinearLayout parent, boolean editable,
			final int augmentedBy) {
		// delete old rows
		parent.removeAllViews();

		parent.setBackgroundResource(R.drawable.matrix_square);

		for (int r = 0; r < numRows; r++) {
			// add new row
			LinearLayout row = new LinearLayout(parent.getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);

			for (int c = 0; c < numCols; c++) {
				if (editable) {
					final EditText elem = new EditText(parent.getContext());
					double number = getMatrix(r + 1, c + 1);
					String numStr;
					// Integral values are shown without a decimal part: 3.0 shows as "3" and 2.5
					// stays "2.5".
					if (number % 1 != 0) {
						numStr = String.valueOf(number);
					} else {
						numStr = String.valueOf((int) number);
					}
					elem.setText(numStr);
					elem.setGravity(Gravity.CENTER_HORIZONTAL);
					// The flags are separate bits, so adding them equals OR-ing them.
					elem.setInputType(InputType.TYPE_CLASS_NUMBER
							+ InputType.TYPE_NUMBER_FLAG_DECIMAL
							+ InputType.TYPE_NUMBER_FLAG_SIGNED);
					elem.setLayoutParams(new LinearLayout.LayoutParams(0,
							LayoutParams.MATCH_PARENT, 1f));

					elem.setTag(R.id.TAG_MAT_ROW, r + 1);
					elem.setTag(R.id.TAG_MAT_COL, c + 1);
					elem.addTextChangedListener(new TextWatcher() {

						public void afterTextChanged(Editable s) {
						}

						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							try {
								// Text that does not parse, such as an empty field or a lone "-",
								// is ignored and the old value stays.
								setMatrix((int) elem.getTag(R.id.TAG_MAT_ROW),
										(int) elem.getTag(R.id.TAG_MAT_COL),
										Double.valueOf(s.toString()));
							} catch (NumberFormatException e) {
							}
						}

					});

					row.addView(elem);
				} else {
					TextView elem = new TextView(parent.getContext());
					elem.setText(String.valueOf(MthTools
							.doubleToFraction(getMatrix(r + 1, c + 1))));
					elem.setGravity(Gravity.CENTER_HORIZONTAL);
					elem.setLayoutParams(new LinearLayout.LayoutParams(0,
							LayoutParams.MATCH_PARENT, 1f));
					row.addView(elem);
				}
			}

			parent.addView(row, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}

		// calculate size of matrixLayout
		final View preLayout = (View) parent.getParent();
		// Margins need measured sizes, so they are computed in a global layout pass of the parent.
		final ViewTreeObserver obsrv = preLayout.getViewTreeObserver();
		obsrv.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int numTotalCols = numCols + Math.abs(augmentedBy);
				// Free width beyond cells 1.5 times the row height wide, halved per side. Width
				// 1000, height 300, 3 rows and 4 total columns need 600, leaving 200 per side.
				int minimalLR = (int) (Math
						.max(0,
								(preLayout.getMeasuredWidth() - numTotalCols
										* 1.5 * parent.getMeasuredHeight()
										/ numRows)) / 2);
				int sidebuf = minimalLR;
				int marginL = minimalLR;
				int marginR = minimalLR;

				// Negative augmentedBy puts this grid flush left; positive puts 90% of the margin
				// left and 10% right.
				if (augmentedBy < 0) {
					marginL = 0;
				} else if (augmentedBy > 0) {
					marginL = (int) (0.9 * marginL);
					marginR = (int) (0.1 * marginR);
				}

				LinearLayout.LayoutParams lp;
				if (augmentedBy == 0) {
					lp = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				} else {
					// Gives this grid its share of the width inside both side buffers: 3 of 4
					// columns with width 1000 and sidebuf 200 gives 3 * 600 / 4 = 450.
					int maxWidth = (int) ((double) numCols
							* (preLayout.getMeasuredWidth() - 2 * sidebuf) / numTotalCols);
					lp = new LinearLayout.LayoutParams(maxWidth,
							LayoutParams.WRAP_CONTENT);
				}
				lp.setMargins(marginL, 0, marginR, 0);
				parent.setLayoutParams(lp);
				// Removed after the first pass so that setLayoutParams does not set it off again. The
				// observer is fetched again: obsrv is dead once a detached layout is attached.
				preLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	/**
	 * Returns the live array, so writes through it bypass the listener.
	 */
	public double[][] getMatrix() {
		return matrix;
	}

	public double getMatrix(int x, int y) {
		return matrix[x - 1][y - 1];
	}

	public int getNRows() {
		return numRows;
	}

	public int getNCols() {
		return numCols;
	}

	/**
	 * Transient, so the listener is dropped by deepClone, saved state and intents.
	 */
	public transient ChangeListener changeCallBack = null;

	public void setChangeListener(ChangeListener listener) {
		changeCallBack = listener;
	}

	public void triggerOnChange() {
		if (changeCallBack != null) {
			changeCallBack.onChange();
		}
	}

	interface ChangeListener {
		void onChange();
	}
}
