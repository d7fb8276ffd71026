package gr.quasario.salcert.fmyexceltofile.util;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * 
 * Ο διάλογος που δείχνει τη λίστα (HTML) με τα λάθη στα στοιχεία του δηλούντος.
 *
 */
public class ErrorDialog extends JDialog {
	private final JEditorPane editorPane = new JEditorPane("text/html", "");

	public ErrorDialog(Frame parent, boolean modal){
		super(parent, "Λάθη στα στοιχεία", modal);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		editorPane.setEditable(false);
		getContentPane().add(new JScrollPane(editorPane));
	}

	public void SetEditorPaneContent(String content){
		editorPane.setText(content);
	}
}
