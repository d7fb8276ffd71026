package gr.quasario.salcert.fmyexceltofile.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 
 * Το φίλτρο του διαλόγου ανοίγματος: φάκελοι και αρχεία .xls (κεφαλαία ή πεζά).
 *
 */
public class XLSFilter extends FileFilter {
	@Override
	public boolean accept(File f){
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".xls");
	}

	@Override
	public String getDescription(){
		return "Αρχεία Excel (*.xls)";
	}
}
