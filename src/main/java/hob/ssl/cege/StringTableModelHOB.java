/*
 * Holds a Swing table of strings, each row parsed from one delimited text line. setItems clears
 * the rows and passes each line to setItemAt, which splits it into cells, widens colCount to the
 * longest row and adds blank headers, then pads short rows with empty strings. Each cell has a
 * matching Boolean flag in editableVector, read only while the model-wide editable switch is on.
 */
package hob.ssl.cege;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class StringTableModelHOB extends AbstractTableModel implements Serializable{
	protected int colCount = 0;
	/**
	 * Each element is one row's Vector of Strings; editableVector has the same shape, holding
	 * Boolean flags.
	 */
	protected Vector dataVector=new Vector();
	protected Vector editableVector=new Vector();
	protected Vector headerVector=new Vector();
	/**
	 * Off by default, so isCellEditable returns false for every cell until this is set true.
	 */
	protected boolean editable=false;
	public	int getRowCount(){
		return dataVector.size();
	}
	public	int getColumnCount(){
		return colCount;
	}
	public	String getColumnName(int column){
		return (String)headerVector.elementAt(column);
	}
	public	Class getColumnClass(int column){
		return String.class;
	}
	public	Object getValueAt(int row, int column){
		return (String)((Vector)dataVector.elementAt(row)).elementAt(column);
	}
	public void setValueAt(Object value,int row, int column){
		((Vector)dataVector.elementAt(row)).setElementAt(value,column);
		((Vector)editableVector.elementAt(row)).setElementAt(Boolean.TRUE,column);
		fireTableCellUpdated(row,column);
	}
	public boolean isCellEditable(int row, int column){
		if(!editable)
			return false;
		return ((Boolean)((Vector)editableVector.elementAt(row)).elementAt(column)).booleanValue();
	}

	public	void setItems(String[] items){
		setItems(items,",");
	}

	/**
	 * Example: items {"a,b","c"} with "," give rows [a,b] and [c,""], with colCount 2.
	 */
	public	void setItems(String[] items,String sep){
		colCount = 0;
		dataVector.setSize(0);
		editableVector.setSize(0);
		int rowCount = 0;
		for(int i=0;i<items.length;i++){
			setItemAt(items[i],rowCount++,false,sep);
		} 
		padRows();
		fireTableStructureChanged();
	}

	// pad short rows with empty cells up to the widest row
	private void padRows(){
		for(int i=0;i<dataVector.size();i++){
			if(((Vector)dataVector.elementAt(i)).size() < colCount){
				int diff = colCount -  ((Vector)dataVector.elementAt(i)).size();
				for(int j=0;j<diff;j++){
					((Vector)dataVector.elementAt(i)).addElement("");
				}
			}
		}
	}

	public void setItemAt(String item,int row,boolean isFire,String sep){
		dataVector.insertElementAt(new Vector(),row);
		editableVector.insertElementAt(new Vector(),row);
		// StringTokenizer treats each character of sep as a delimiter and skips empty fields, so
		// "a,,b" yields two cells, not three.
		StringTokenizer st = new StringTokenizer(item,sep);
		int nOldColCount = colCount;
		colCount = Math.max(colCount,st.countTokens());
		while(st.hasMoreTokens()){
			String txt = st.nextToken();

			((Vector)dataVector.elementAt(row)).addElement(txt);
			((Vector)editableVector.elementAt(row)).addElement(Boolean.TRUE);

			// Keeps a header for every column reached, so getColumnName never runs past
			// headerVector.
			if(((Vector)dataVector.elementAt(row)).size() > headerVector.size()){
				headerVector.addElement(" ");
			}
		}
		if(isFire){
			// A row inserted on its own is padded like setItems does, and so are the others when
			// it widens the table; a wider table is a structure change.
			padRows();
			if(colCount > nOldColCount)
				fireTableStructureChanged();
			else
				fireTableDataChanged();
		}
	}

	public void setColumnHeaders(String str){
		setColumnHeaders(str,",");
	}

	public void setColumnHeaders(String str,String sep){
		headerVector = new Vector();
		StringTokenizer st = new StringTokenizer(str,sep);
		int tokenCount = st.countTokens();
		// Runs to the larger count, so too few names are padded with " " and extra names are kept.
		for(int i=0;i<Math.max(tokenCount,colCount);i++){
			if(st.hasMoreTokens()){
				headerVector.addElement(st.nextToken());
			}else{
				headerVector.addElement(" ");
			}
		}
		fireTableStructureChanged();
		fireTableDataChanged();
	}
}
