package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Grid layout with either a fixed row count or a fixed column count; the other is derived from the
 * component count. Components fill the grid in container order, row by row: index i goes to row i
 * / ncols, column i % ncols. Each column is as wide as its widest component and each row as tall
 * as its tallest.
 */
public class TableLayout
	implements LayoutManager, Serializable
{
// Member data.

    /**
     * This is the horizontal gap (in pixels) which specifies the space
     * between columns.  They can be changed at any time.
     * This should be a non negative integer.
     *
     */
    int hgap;

    /**
     * This is the vertical gap (in pixels) which specifies the space
     * between rows.  They can be changed at any time.
     * This should be a non negative integer.
     *
     */
    int vgap;

    /**
     * This is the number of rows specified for the grid.  The number
     * of rows can be changed at any time.
     * This should be a non negative integer, where '0' means
     * 'any number' meaning that the number of Rows depends on
     * the number of components and the number of Columns 
     * Either, but not both, of rows and Columns can be zero.
     *
     */
    int rows;

    /**
     * This is the number of columns specified for the grid.  The number
     * of columns can be changed at any time.
     * This should be a non negative integer, where '0' means
     * 'any number' meaning that the number of Columns depends on
     * the number of components and the number of Rows
     * Either, but not both, of rows and Columns can be zero.
     *
     */
    int cols;

    /**
     * Boolean array that grows on demand. Any index never set reads as the current default, so
     * callers may use indexes past the grid size.
     */
    public class OpenBooleanArray implements Serializable {
      
      boolean [] m_array;
      boolean m_default;
      OpenBooleanArray()
      {
         this(false); 
      }

      OpenBooleanArray(boolean def)
      {
        m_default = def;
      }

      public void Set(int idx, boolean val)
      {
        // idx must be non-negative; a negative idx throws instead of growing the array.
        int siz = 0;
        if (m_array != null)
          siz = m_array.length;
        if (siz <= idx) {
          // Length grows to the next multiple of 10 above idx: idx 3 gives 10, idx 10 gives 20,
          // idx 25 gives 30.
          boolean new_array [] = new boolean[((idx / 10) + 1) * 10];   //resize to next 10
          int i = 0;
          for (;i < siz; i++) {
            new_array[i] = m_array[i];
          }
          // New slots take the default, so Get returns the same value for them before and after
          // growth.
          for (;i < new_array.length; i++) {
            new_array[i] = m_default;   //mark default values 
          }
          m_array = new_array; 
        }  
        m_array[idx] = val;
      }
      
      public void SetAll(boolean val)
      {
        // Every earlier per-index value is dropped; each index now reads val until Set is called
        // again.
        m_array = null;    //delete old array - all default values
        m_default = val;         
      }
      
      public boolean Get(int idx)
      {
        if (m_array != null && m_array.length > idx)
          return m_array[idx];
        else
          return m_default;                
      }
    }
    /**
     * columnFill specifies which columns in the grid can expand.
     * if columnFill.Get(3) is true, this means that column 3 is resized if
     * the container is bigger than the preferred size.
     */
    public OpenBooleanArray columnFill;

    /**
     * rowFill specifies which row in the grid can expand.
     * 
     */
    public OpenBooleanArray rowFill;
    
// Constructors.
    /**
     * The Constructor.
     * Creates a TableLayout instance.
     * The default is one row.
     *
     */
    public TableLayout()
    {
        // One row: every component is placed side by side in a single row.
        this(1, 0, 0, 0);
    }

    /**
     * The Constructor.
     * Creates a TableLayout instance that always has a certain
     * number of rows (if rows != 0) or columns (if rows == 0).
     * If any additional components are added they are put on additional
     * row/col.
     *
     * @param rows the rows. rows != 0 &&  cols == 0 means that there
     *                       are always <b>rows</b> rows. rows == 0 && cols != 0
     *                       means there are alway <b>cols</b> columns. One of
     *                       the two must be zero, but not both.
     * @param cols the columns. rows != 0 &&  cols == 0 means that there
     *                   are always <b>rows</b> rows. rows == 0 && cols != 0
     *                   means there are alway <b>cols</b> columns. One of
     *                   the two must be zero, but not both.  
     */
    public TableLayout(int rows, int cols)
    {
        this(rows, cols, 0, 0);
    }

    /**
     * The Constructor.
     * Creates a TableLayout instance that always has a certain
     * number of rows (if rows != 0) or columns (if rows == 0).
     * The gap between the different components in the TableLayout
     * Grid is also set. If any additional components are added they are
     * put on additional row/col.
     *
     * @param rows the rows. rows != 0 &&  cols == 0 means that there
     *                       are always <b>rows</b> rows. rows == 0 && cols != 0
     *                       means there are alway <b>cols</b> columns. One of
     *                       the two must be zero, but not both.
     * @param cols the columns. rows != 0 &&  cols == 0 means that there
     *                   are always <b>rows</b> rows. rows == 0 && cols != 0
     *                   means there are alway <b>cols</b> columns. One of
     *                   the two must be zero, but not both.
     * @param hgap the horizontal gap (in pixels) used to fill the
     *                   holes between the different cols.
     * @param vgap the vertical gap (in pixels) used to fill the
     *                   holes between the different rows.
     */
    public TableLayout(int rows, int cols, int hgap, int vgap)
    {
        // At least one of the two must not be zero; If the programmer
        // wants to use only one the arg must be 0 for the other.
        if (rows != 0 || cols != 0)
        {
            // Only the both-zero case is rejected. When rows > 0 the layout methods always derive
            // the column count, so a non-zero cols is then ignored.
            this.rows = rows;
            this.cols = cols;
            this.hgap = hgap;
            this.vgap = vgap;
            columnFill = new OpenBooleanArray();
            rowFill = new OpenBooleanArray();
        }
        else
        {
            throw new IllegalArgumentException("rows and cols cannot both be zero");
        }
    }

// Accessors
    /**
     * The Accessor Method for the number of rows.
     * This is needed to read the attribute.
     *
     * @return the number of rows of the TableLayout layout
     */
    public int getRows()
    {
        return rows;
    }

    /**
     * The Accessor Method for the number of rows.
     * This is needed to set the attribute. The number of rows
     * is allowed to be changed at any time.
     *
     * @param rows the number of rows for the tableLayout layout
     */
    public void setRows(int rows)
    {
        // At least one of the two must not be zero; If the programmer
        // wants to use only one the value for the other must be 0.
        if (rows == 0 && cols == 0)
        {
            throw new IllegalArgumentException("rows and cols cannot both be zero");
        }
        this.rows = rows;
    }

    /**
     * The Accessor Method for the number of columns.
     * This is needed to read the attribute.
     *
     * @return The number of columns in the TableLayout layout
     */
    public int getColumns()
    {
        return cols;
    }

    /**
     * The Accessor Method for the number of columns.
     * This is needed to set the attribute. The number of columns
     * is allowed to change at any time.
     *
     * @param cols the number of columns for the TableLayout layout
     */
    public void setColumns(int cols)
    {
        // At least one of the two must not be zero; If the programmer
        // wants to use only one the value for the other must be 0.
        if (cols == 0 && rows == 0)
        {
            throw new IllegalArgumentException("rows and cols cannot both be zero");
        }
        this.cols = cols;
    }

    /**
     * The Accessor Method for the horizontal gap.
     * This is needed to read the attribute.
     *
     * @return the horizontal gap for the TableLayout layout
     */
    public int getHgap()
    {
        return hgap;
    }

    /**
     * The Accessor Method for the horizontal gap.
     * This is needed to set the attribute.
     *
     * @param gap a non negative integer specifying the
     *              horizontal gap (in pixels)
     */
    public void setHgap(int gap)
    {
        hgap = gap;
    }

    /**
     * The Accessor Method for the vertical gap.
     * This is needed to read the attribute.
     *
     * @return the vertical gap for the TableLayout layout
     */
    public int getVgap()
    {
        return vgap;
    }

    /**
     * The Accessor Method for the vertical gap.
     * This is needed to set the attribute.
     *
     * @param gap a non negative integer specifying the vertical
     *              gap (in pixels)
     */
    public void setVgap(int gap)
    {
        vgap = gap;
    }

// LayoutManager Methods
    public void addLayoutComponent(String name, Component comp) {} 

    /**
     * No per-component constraints are kept; placement depends only on the order of components in
     * the container.
     */
    public void removeLayoutComponent(Component comp) {} 

// Part of Container Methods

    /**
     * This method tests the 'preferred Size' of the
     * <b>parent</b> assuming the parent container
     * is using the TableLayout layout.
     *
     * @param parent The Container whose preferredLayoutSize 
     *                 we want to know.
     * @return The Dimension needed by the <b>parent</b> for it to be
     *         layout out in its current configuration using the 
     *         TableLayout layout.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        Insets insets = parent.getInsets();
        int ncomponents = parent.getComponentCount();
        int nrows = rows;
        int ncols = cols;

        if (nrows > 0)
        {
            // Rounds up: 7 components on 3 rows give (7 + 2) / 3 = 3 columns, and the last row
            // holds one component.
            ncols = (ncomponents + nrows - 1) / nrows;
        }
        else
        {
            // Rounds up: 5 components on 2 columns give 3 rows.
            nrows = (ncomponents + ncols - 1) / ncols;
        }
        //
        // We have to know how big each row and col will be - so store this
        // and ask each component how big it wants to be.
        //
        // get the width of each column
        int colWidths[] = new int[ncols];
        for (int c = 0; c < ncols; c++)
        {
            colWidths[c] = 0;
        }
        // get the height of each row
        int rowHeights[] = new int[nrows];
        for (int r = 0; r < nrows; r++)
        {
            rowHeights[r] = 0;
        }
        // Preferred size per cell decides the column widths and row heights.
        for (int i = 0; i < ncomponents; i++)
        {
            Dimension d = parent.getComponent(i).getPreferredSize();
            int r = i / ncols;
            int c = i % ncols;
            if (colWidths[c] < d.width)
            {
                colWidths[c] = d.width;
            }
            if (rowHeights[r] < d.height)
            {
                rowHeights[r] = d.height;
            }
        }
        // Get the sum of the widths and heights of all columns/rows
        // Store width of all columns as preferred of container width
        int totalWidth = 0;
        for (int c = 0; c < ncols; c++)
        {
            totalWidth += colWidths[c];            
        }
        // Get the sum of all the row heights.
        int totalHeight = 0;
        for (int r = 0; r < nrows; r++)
        {
            totalHeight += rowHeights[r];
        }
            
        // Gaps lie only between cells: two columns 50 and 100 wide, hgap 10 and no insets give a
        // width of 160. An empty grid has no gap.
        return new Dimension(
            insets.left + insets.right + totalWidth + Math.max(ncols - 1, 0) * hgap,
            insets.top + insets.bottom + totalHeight + Math.max(nrows - 1, 0) * vgap );
    }

    /**
     * This method tests the 'minimum Size' of the
     * <b>parent</b> assuming the parent container
     * is using the TableLayout layout.
     *
     * @param parent The Container whose minimumLayoutSize
     *                 we want to know.
     * @return The Dimension needed by the <b>parent</b> for it to be
     *         layout out in its current configuration using the
     *         TableLayout layout.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        Insets insets = parent.getInsets();
        int ncomponents = parent.getComponentCount();
        int nrows = rows;
        int ncols = cols;

        // Assign the number of rows/cols
        if (nrows > 0)
        {
            ncols = (ncomponents + nrows - 1) / nrows;
        }
        else
        {
            nrows = (ncomponents + ncols - 1) / ncols;
        }

        //
        // We have to know how big each row and col will be - so store this
        // and ask each component how big it wants to be.
        //
        // get the width of each column
        int colWidths[] = new int[ncols];
        for (int c = 0; c < ncols; c++)
        {
            colWidths[c] = 0;
        }
        // get the height of each row
        int rowHeights[] = new int[nrows];
        for (int r = 0; r < nrows; r++)
        {
            rowHeights[r] = 0;
        }
        for (int i = 0; i < ncomponents; i++)
        {
            // Read minsize
            Dimension d = parent.getComponent(i).getMinimumSize();
            // Determine row where component belongs
            int r = i / ncols;
            // Determine column where component belongs
            int c = i % ncols;
            // Check if minsize of component greater than column width
            if (colWidths[c] < d.width)
            {
                // Set new column width
                colWidths[c] = d.width;
            }
            // Check if minsize of component greater than row height
            if (rowHeights[r] < d.height)
            {
                // set new row size
                rowHeights[r] = d.height;
            }
        }
        // Get the sum of the widths and heights of all columns/rows
        int totalWidth = 0;
        for (int c = 0; c < ncols; c++)
        {
            totalWidth += colWidths[c];
        }
        int totalHeight = 0;
        for (int r = 0; r < nrows; r++)
        {
            totalHeight += rowHeights[r];
        }

        return new Dimension(
            insets.left + insets.right + totalWidth + Math.max(ncols - 1, 0) * hgap,
            insets.top + insets.bottom + totalHeight + Math.max(nrows - 1, 0) * vgap );
    }

    /**
     * This method lays out the <b>parent</b> container which
     * is using the TableLayout layout.
     * All components are arranged as specified by the Number of
     * required columns or rows.
     * The component's sizes are set to their preferred Sizes, unless
     * there is either not enough space, then the columns and rows are
     * widened to at least the components' minimum Size, or, there is more
     * space ... then the components are expanded, based on the columnFill
     * and rowFill tags.
     *
     * @param parent The Container that is  layed out.
     */
    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();                     // Insets
        int ncomponents = parent.getComponentCount();           // Number of components
        int nrows = rows;
        int ncols = cols;

        // If 0 components - doesn't need doing
        if (ncomponents == 0)
        {
            // Returning early also keeps the grid arithmetic below from running with no
            // components.
            return;
        }

        // Assign the number of rows/cols
        if (nrows > 0)
        {
            ncols = (ncomponents + nrows - 1) / nrows;
        }
        else
        {
            nrows = (ncomponents + ncols - 1) / ncols;
        }
        //
        // We have to know how big each row and col will be - so store this
        // and ask each component how big it wants to be.
        //
        // get the width of each column, initialise to zero
        int colWidths[] = new int[ncols];
        for (int c = 0; c < ncols; c++)
        {
            colWidths[c] = 0;
        }
        // get the height of each row, initialise to zero
        int rowHeights[] = new int[nrows];
        for (int r = 0; r < nrows; r++)
        {
            rowHeights[r] = 0;
        }
        // Space left for cells after insets and gaps: width 300, insets 5 and 5, two columns with
        // hgap 10 give 280.
        int widthExcess = parent.getSize().width - (insets.left + insets.right) - (ncols - 1) * hgap;
        int heightExcess = parent.getSize().height - (insets.top + insets.bottom) - (nrows - 1) * vgap;

        // Loop over components to determine preferred width/height for each row/column
        for (int i = 0; i < ncomponents; i++)
        {
            Dimension d = parent.getComponent(i).getPreferredSize();
            int r = i / ncols;
            int c = i % ncols;
            if (colWidths[c] < d.width)
            {
                colWidths[c] = d.width;
            }
            if (rowHeights[r] < d.height)
            {
                rowHeights[r] = d.height;
            }
        }
        // Get the sum of the widths and heights of all columns/rows
        int totalWidth = 0;
        for (int c = 0; c < ncols; c++)
        {
            totalWidth += colWidths[c];
        }
        int totalHeight = 0;
        for (int r = 0; r < nrows; r++)
        {
            totalHeight += rowHeights[r];
        }
        //
        // If less space available... widen each column/row to at least
        // the minimum width/height of its components.
        //
        if (totalWidth > widthExcess)
        {
            for (int i = 0; i < ncomponents; i++)
            {
                Dimension d = parent.getComponent(i).getMinimumSize();
                int c = i % ncols;
                if (colWidths[c] < d.width)
                {
                    colWidths[c] = d.width;
                }
            }
            for (int c = 0; c < ncols; c++)
            {
                totalWidth += colWidths[c];
            }
        }
        // Same widening for rows, using minimum heights.
        if (totalHeight > heightExcess) {
            for (int i = 0; i < ncomponents; i++)
            {
                Dimension d = parent.getComponent(i).getMinimumSize();
                int r = i / ncols;
                if (rowHeights[r] < d.height)
                {
                    rowHeights[r] = d.height;
                }
            }
            for (int r = 0; r < nrows; r++)
            {
                totalHeight +=  rowHeights[r];
            }
        }

        // More space? :) 
        widthExcess -= totalWidth;
        // A negative remainder is clamped to 0, so cells keep their computed size and run past the
        // container edge instead of shrinking.
        if (widthExcess < 0)
        {
            widthExcess = 0;
        }
        heightExcess -= totalHeight;
        if (heightExcess < 0)
        {
            heightExcess = 0;
        }
        int xc = 0;
        int yc = 0;
        
        // ok we have some 'spare' space - so distribute it over all columns that are marked as resizable
        //
        if (widthExcess > 0 || heightExcess > 0) {
            // first count the number of columns marked as resizable...
            int columnResize = 0;
            int rowResize = 0;
            for (int c = 0; c < ncols; c++){
              if (columnFill.Get(c))
                columnResize++;
	    }
            for (int r = 0; r < nrows; r++){
              if (rowFill.Get(r))
               rowResize++;
	    }
            // and add widthExec extra pixels to every column marked as resizable
            // dtto for rows
            for (int c = 0; c < ncols; c++){
                if (columnFill.Get(c))
                {
                  // Integer division: 100 spare pixels over 3 fill columns add 33 to each, and 1
                  // pixel stays unused. The division runs only for a marked column, so a zero
                  // count never divides.
                  colWidths[c] += widthExcess/columnResize;
                }
	    }			
            for (int r = 0; r < nrows; r++){
                if (rowFill.Get(r))
                {
                  rowHeights[r] += heightExcess/rowResize;
		}
	    }			
        }
        // Cells are placed column by column, top to bottom, and each component is stretched to its
        // whole cell.
        int x = insets.left;
        int y = 0;
        xc = 0;
        while (xc < ncols)
        {
            y = insets.top;
            yc = 0;
            while (yc < nrows)
            {
                // Same row-major numbering as the sizing loops. Positions past the last component
                // stay empty but still advance y.
                int i = yc * ncols + xc;
                if (i < ncomponents)
                {
                    // reshape the individual components as needed
                    parent.getComponent(i).setBounds(x,y,colWidths[xc],rowHeights[yc]);
                }
                y += rowHeights[yc] + vgap;
                yc++; // Y counter++
            }
            x += colWidths[xc] + hgap;
            xc++; // X counter++;
        }
    }

// Debugging
    /**
     * The toString Method. Just prints out the gap, rows and columns.
     *
     * @return the currentSettings of the object as a String.
     */
    public String toString()
    {
        return getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap + ",rows=" + rows +
	    ",cols=" + cols + "]";
    }

}
