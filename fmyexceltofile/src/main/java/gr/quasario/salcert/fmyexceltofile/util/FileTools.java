/*
 * Writes a fixed-width text file made of four kinds of record, each one a line that starts with a
 * type digit from 0 to 3 and ends in CR LF. makeFmyFile opens the output and writes, in order, a
 * header and a second record built from GeneralData, one totals record from the first row of
 * totals, and one "3" record for each row of importedFromExcel. The makeLine methods only build
 * Strings, and only makeFmyFile touches the file. Numeric fields have '.' and ',' substituted away
 * and are left-padded with zeros, while text fields are right-padded with spaces.
 */
package gr.quasario.salcert.fmyexceltofile.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds only static builders, so no state is carried from one call to the next.
 */
public class FileTools {
	
	
	
	
	/**
	 * Checked encoding and I/O exceptions are printed and do not propagate, so the caller learns
	 * of a failure only through the boolean result.
	 */
	public static boolean makeFmyFile(	
			String					outFileName,
			GeneralData				genData,
			String[][]				totals,
			String[][]				importedFromExcel
			){
		
		OutputStreamWriter 	out 				= null;
		boolean				result				= false;
		
		
		try {
			
			// 8859_7 is Java's name for the ISO-8859-7 charset, which sets the bytes written for
			// every character below; FileOutputStream truncates an existing file of the same name.
			out = new OutputStreamWriter(new FileOutputStream(outFileName), 
											"8859_7");
			
			
			// The record order 0, 1, 2, 3 is fixed by these calls, and each builder adds its own
			// CR LF, so nothing is added between them.
			out.write( FileTools.makeLine0(genData) );
			out.flush();
			
			out.write( FileTools.makeLine1(genData) );
			out.flush();
			
			out.write( FileTools.makeLine2(totals)  ); 
			out.flush();
			
			out.write( FileTools.makeLine3(importedFromExcel) );
			out.flush();
			
			// Closing inside the try means an error raised while flushing on close is caught
			// before result is set.
			out.close();
			
			// result becomes true only after all four writes and the close have completed.
			result = true;
			
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
			
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
			
		} catch (IOException e) {
			
			e.printStackTrace();
			
		} finally {
			
			// Runs on every path, closing the stream when it was opened even if a write threw; a
			// failure here makes the method return false whatever result held.
			if ( out != null ) {
				try {
					out.close();
				} catch (IOException e) {
					
					e.printStackTrace();
					return false;
					
				}
			}
			
			return result;
			
		}
		
	}//End of makeFmyFile
	
	
	
	
	
	/**
	 * Header record: '0', a fixed literal, the current system date as yyyyMMdd (eight digits), the
	 * trimmed year from getEtos, then 99 spaces and CR LF. Because the date comes from the clock,
	 * two runs on different days give different headers.
	 */
	protected static String makeLine0( GeneralData genData ){
		
		String 			line0 	= "0";
		Calendar 		cal 	= Calendar.getInstance();
		SimpleDateFormat 
						formatter
								= new SimpleDateFormat("yyyyMMdd");
		
		Date calDate 			= cal.getTime();
		
		String 			dateString
								= formatter.format(calDate);
		
		String 			year	= genData.getEtos().trim();
		
		line0	+= "JL10    " + dateString + year + Utils.makeSpaces(99) + "\r\n" ;
		
		return line0;
	}
	
	
	
	/**
	 * Each padded text field is trimmed and followed by Utils.makeSpaces(width - length), with
	 * widths 30, 16, 10, 16, 5 and 5. The getEtos and getAfm values are appended trimmed with no
	 * padding, so their lengths shift every field after them. A constant '0' sits between the last
	 * name and the AFM.
	 */
	protected static String makeLine1 (  GeneralData genData ) {
		
		String 		line1 		= "1";
		int			length		= 0;
		
		line1	+= genData.getEtos().trim();
		
		line1	+= genData.getLastName().trim();
		
		// The length is taken after trim so that it matches what was appended; a 12-character last
		// name gets makeSpaces(18), filling 30 columns.
		length	= genData.getLastName().trim().length();
		line1	+= Utils.makeSpaces(30 - length);
		
		line1	+= "0";
		
		line1	+= genData.getAfm().trim();
		
		
		line1	+= genData.getAntikeimeno().trim();
		
		length	= genData.getAntikeimeno().trim().length();
		line1	+= Utils.makeSpaces(16 - length);
		
		line1	+= genData.getCity().trim();
		length	= genData.getCity().trim().length();
		line1	+= Utils.makeSpaces(10 - length);
		
		line1	+= genData.getStreet().trim();
		length	= genData.getStreet().trim().length();
		line1	+= Utils.makeSpaces(16 - length);
		
		line1	+= genData.getNum().trim();
		length	= genData.getNum().trim().length();
		line1	+= Utils.makeSpaces(5 - length);
		
		line1	+= genData.getTk().trim();
		length	= genData.getTk().trim().length();
		line1	+= Utils.makeSpaces(5 - length);
		
		// Fixed tail of 23 spaces before the line end.
		line1	+= Utils.makeSpaces(23)+"\r\n";
		
		return line1;
		
	}//End of makeLine1
	
	
	
	/**
	 * Totals record built from row 0 only, reading columns 0 to 5, so totals[0] needs at least six
	 * entries. Columns 0 to 2 are zero-padded to 15 and columns 3 to 5 to 14, followed by 32
	 * spaces and CR LF.
	 */
	protected static String makeLine2 ( String[][] totals ){
		
		String 		line2 		= "2";
		String 		temp		= null;
		int 		length		= 0;
		
		
		temp					= totals[0][0] == null ? null : totals[0][0].trim();
		
		if ( temp != null ) {
			
			// With '.' and ',' replaced by empty strings, '1.234,50' becomes '123450', of length
			// 6, so makeZeros(9) is put in front to reach 15.
			temp			= Utils.substituteString(temp, ".", "" );
			
			temp			= Utils.substituteString(temp, ",", "" );
			
		} else {
			
			// A null total becomes 15 zeros; its length is then 15, so makeZeros(0) is prepended
			// below.
			temp			= Utils.makeZeros(15);
			
		}
		
		length					= temp.length();
		
		temp					= Utils.makeZeros(15-length) + temp ;
		
		line2					+= temp;
		
		
		temp					= totals[0][1] == null ? null : totals[0][1].trim();
		
		if ( temp != null ) {
			
			temp			= Utils.substituteString(temp, ".", "" );
			
			temp			= Utils.substituteString(temp, ",", "" );
			
		} else {
			
			temp			= Utils.makeZeros(15);
			
		}
		
		length					= temp.length();
		
		temp					= Utils.makeZeros(15-length) + temp ;
		
		line2					+= temp;
		
		
		temp					= totals[0][2] == null ? null : totals[0][2].trim();
		
		if ( temp != null ) {
			
			temp			= Utils.substituteString(temp, ".", "" );
			
			temp			= Utils.substituteString(temp, ",", "" );
			
		} else {
			
			temp			= Utils.makeZeros(15);
			
		}
		
		length					= temp.length();
		
		temp					= Utils.makeZeros(15-length) + temp ;
		
		line2					+= temp;
		
		
		
		temp					= totals[0][3] == null ? null : totals[0][3].trim();
		
		if ( temp != null ) {
			
			temp				= Utils.substituteString(temp, ".", "" );
			
			temp				= Utils.substituteString(temp, ",", "" );
			
		} else {
			
			// From this column on, the width is 14 instead of 15, for both the null case and the
			// padding.
			temp				= Utils.makeZeros(14);
			
		}
		
		length					= temp.length();
		
		temp					= Utils.makeZeros(14-length) + temp ; 
		
		line2					+= temp;
		
		
		
		temp					= totals[0][4] == null ? null : totals[0][4].trim();
		
		if ( temp != null ) {
			
			temp				= Utils.substituteString(temp, ".", "" );
			
			temp				= Utils.substituteString(temp, ",", "" );
			
		} else {
			
			temp				= Utils.makeZeros(14);
			
		}
		
		length					= temp.length();
		
		temp					= Utils.makeZeros(14-length) + temp ; 
		
		line2					+= temp;
		
		
		temp					= totals[0][5] == null ? null : totals[0][5].trim();
		
		if ( temp != null ) {
			
			temp				= Utils.substituteString(temp, ".", "" );
			
			temp				= Utils.substituteString(temp, ",", "" );
			
		} else {
			
			temp				= Utils.makeZeros(14);
			
		}
		
		length					= temp.length();
		
		temp					= Utils.makeZeros(14-length) + temp ; 
		
		line2					+= temp;
		
		
		line2					+= Utils.makeSpaces(32) + "\r\n";
		
		return 		line2;
		
	}//End of makeLine2
	
	
	
	/**
	 * Builds one '3' record for each row and concatenates them into a single String; an empty
	 * array gives an empty string, so the file then ends with the totals record. Every row is
	 * indexed up to column 12, so each one needs at least 13 entries.
	 */
	protected static String makeLine3( String[][] importedFromExcel ){
		
		String 			line3 	= "";
		String 			temp	= "";
		int				length	= 0;
		
		
		for(int i = 0; i < importedFromExcel.length; i++) {
			
			line3				+= "3";
			
			// Column 0 is trimmed without a null check and padded to 9 with no truncation, so each
			// row needs a non-null value here.
			line3				+= importedFromExcel[i][0].trim() +
				Utils.makeSpaces( 9 
						- importedFromExcel[i][0].trim().length() );
			
			// A single space separates column 0 from the text fields.
			line3				+= " ";
			
			
			temp				= "";
			
			if ( importedFromExcel[i][1] != null ) {
				
				// Text columns 1 to 4 share one rule with widths 18, 9, 3 and 11: a longer value
				// keeps its first width characters, a shorter one is right-padded with spaces, and
				// null becomes all spaces; a 20-character value here keeps its first 18.
				if ( importedFromExcel[i][1].trim().length() > 18 ) {
					
					temp	= importedFromExcel[i][1].trim().substring(0,18);
					
				} else {
					
					temp	= importedFromExcel[i][1].trim() + 
						Utils.makeSpaces(18 
								- importedFromExcel[i][1].trim().length() );
					
				}
				
			} else {
				
				temp				= Utils.makeSpaces(18);
				
			}
			
			line3				+= temp;
			
			
			temp				= "";
			
			if ( importedFromExcel[i][2] != null ) {
				
				if ( importedFromExcel[i][2].trim().length() > 9 ) {
					
					temp	= importedFromExcel[i][2].trim().substring(0,9);
					
				} else {
					
					temp	= importedFromExcel[i][2].trim() + 
						Utils.makeSpaces(9 
								- importedFromExcel[i][2].trim().length() );
					
				}
				
			} else {
				
				temp				= Utils.makeSpaces(9);
				
			}
			
			line3				+= temp;
			
			temp				= "";
			
			if ( importedFromExcel[i][3] != null ) {
				
				if ( importedFromExcel[i][3].trim().length() > 3 ) {
					
					temp	= importedFromExcel[i][3].trim().substring(0,3);
					
				} else {
					
					temp	= importedFromExcel[i][3].trim() + 
						Utils.makeSpaces( 3 
								- importedFromExcel[i][3].trim().length() );
					
				}
				
			} else {
				
				temp				= Utils.makeSpaces(3);
				
			}
			
			line3				+= temp;
			
			
			temp				= "";
			
			if ( importedFromExcel[i][4] != null ) {
				
				if ( importedFromExcel[i][4].trim().length() > 11 ) {
					
					temp	= importedFromExcel[i][4].trim().substring(0,11);
					
				} else {
					
					temp	= importedFromExcel[i][4].trim() + 
						Utils.makeSpaces( 11 
								- importedFromExcel[i][4].trim().length() );
					
				}
				
			} else {
				
				temp				= Utils.makeSpaces(11);
				
			}
			
			line3				+= temp;
			
			
			//Arithmos teknon
			if ( importedFromExcel[i][5] != null ) {
				
				// Columns 5 and 6 are two-character fields left-padded with zeros instead of
				// spaces, so '3' becomes '03', null gives '00', and a longer value keeps its first
				// two characters.
				if ( importedFromExcel[i][5].trim().length() > 2 ) {
					
					temp	= importedFromExcel[i][5].trim().substring(0,2);
					
				} else {
					
					temp	= Utils.makeZeros(2 
						-importedFromExcel[i][5].trim().length()) + 
						importedFromExcel[i][5].trim();
					
				}
				
			} else {
				
				temp				= Utils.makeZeros(2);
				
			}
			
			line3				+= temp;
			
			
			
			//Kodikos eidous apodoxon
			temp				= "";
			
			if ( importedFromExcel[i][6] != null ) {
				
				if ( importedFromExcel[i][6].trim().length() > 2 ) {
					
					temp	= importedFromExcel[i][6].trim().substring(0,2);
					
				} else {
					
					temp	= Utils.makeZeros(2 
						-importedFromExcel[i][6].trim().length()) + 
						importedFromExcel[i][6].trim();
					
				}
				
			} else {
				
				temp				= Utils.makeZeros(2);
				
			}
			
			line3				+= temp;
			
			
			//Akatharistes apodoxes
			length				= 0;
			// Amount columns 7 to 12 have separators substituted away and are left-padded with
			// zeros to widths 10, 9, 10, 9, 9 and 9, and null gives all zeros; '850,00' becomes
			// '85000', of length 5, so makeZeros(5) is prepended here. Unlike the text fields,
			// these are not truncated.
			if ( importedFromExcel[i][7] != null ) {
				
				temp			= importedFromExcel[i][7].trim();
				
				if ( temp != null ) {
					
					temp			= Utils.substituteString(temp, ".", "" );
					
					temp			= Utils.substituteString(temp, ",", "" );
					
				} else {
					
					temp			= Utils.makeZeros(10);
					
				}
				
				length				= temp.length();
				
				temp				= Utils.makeZeros(10-length) + temp ;
				
			}else {
				temp = Utils.makeZeros(10);
			}
			
			line3					+= temp;
			
			
			
			//Kratiseis (ektos forou)
			if ( importedFromExcel[i][8] != null ) {
				
				temp			= importedFromExcel[i][8].trim();
				
				if ( temp != null ) {
					
					temp			= Utils.substituteString(temp, ".", "" );
					
					temp			= Utils.substituteString(temp, ",", "" );
					
				} else {
					
					temp			= Utils.makeZeros(9);
					
				}
				
				length			= temp.length();
				
				temp			= Utils.makeZeros(9-length) + temp ;
				
			}else {
				temp = Utils.makeZeros(9);
			}
			
			line3					+= temp;
			
			
			
			
			//Kathares apodoxes
			if ( importedFromExcel[i][9] != null ) {
				
				temp			= importedFromExcel[i][9].trim();
				
				if ( temp != null ) {
					
					temp			= Utils.substituteString(temp, ".", "" );
					
					temp			= Utils.substituteString(temp, ",", "" );
					
				} else {
					
					temp			= Utils.makeZeros(10);
					
				}
				
				length			= temp.length();
				
				temp			= Utils.makeZeros(10-length) + temp ;
				
			}else {
				temp = Utils.makeZeros(10);
			}
			
			line3					+= temp;
			
			
			
			//Foros pou analogei
			if ( importedFromExcel[i][10] != null ) {
				
				temp			= importedFromExcel[i][10].trim();
				
				if ( temp != null ) {
					
					temp			= Utils.substituteString(temp, ".", "" );
					
					temp			= Utils.substituteString(temp, ",", "" );
					
				} else {
					
					temp			= Utils.makeZeros(9);
					
				}
				
				length			= temp.length();
				
				temp			= Utils.makeZeros(9-length) + temp ;
				
			}else {
				temp = Utils.makeZeros(9);
			}
			
			line3					+= temp;
			
			
			//Foros pou parakratithike
			if ( importedFromExcel[i][11] != null ) {
				
				temp			= importedFromExcel[i][11].trim();
				
				if ( temp != null ) {
					
					temp			= Utils.substituteString(temp, ".", "" );
					
					temp			= Utils.substituteString(temp, ",", "" );
					
				} else {
					
					temp			= Utils.makeZeros(9);
					
				}
				
				length			= temp.length();
				
				temp			= Utils.makeZeros(9-length) + temp ;
				
			}else {
				temp = Utils.makeZeros(9);
			}
			
			line3					+= temp;
			
			
			
			//Ektakti eisfora
			if ( importedFromExcel[i][12] != null ) {
				
				temp			= importedFromExcel[i][12].trim();
				
				if ( temp != null ) {
					
					
					
					temp			= Utils.substituteString(temp, ".", "" );
					
					
					temp			= Utils.substituteString(temp, ",", "" );
					
				} else {
					
					temp			= Utils.makeZeros(9);
					
				}
				
				length			= temp.length();
				
				temp			= Utils.makeZeros(9-length) + temp ;
				
			}else {
				temp = Utils.makeZeros(9);
			}
			
			line3					+= temp;
			
			// Eight trailing spaces close each '3' record before its CR LF.
			line3					+= "        ";
			
			
			line3					+="\r\n";
			
		} 
		
		
		// Records are joined with +=, so each row copies the whole String built so far.
		return line3;

	}
	
	
}
