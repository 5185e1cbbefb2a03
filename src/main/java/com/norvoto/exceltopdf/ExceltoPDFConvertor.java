/*
 * Converts an Excel workbook into one PDF. Each sheet is exported to its own PDF in a fresh
 * temporary folder, and those files are then merged in sheet order into the output path. The
 * temporary folder is removed through deleteDir even when reading, exporting or merging throws.
 */
package com.norvoto.exceltopdf;

import com.jxcell.View;

import java.io.File;
import java.util.UUID;

import org.apache.pdfbox.util.PDFMergerUtility;

public class ExceltoPDFConvertor {
	private String _inputExcelFilePath;
	private String _outputPDFFilePath;
	
	public ExceltoPDFConvertor(String inputExcelFilePath, String outputPDFFilePath){
		this._inputExcelFilePath = inputExcelFilePath;
		this._outputPDFFilePath = outputPDFFilePath;
	}
	
	public void performConversion() throws Exception{
		String tempDirPath = System.getProperty("java.io.tmpdir");
		
		String uniqueFolderName = UUID.randomUUID().toString();
		
		// The random UUID gives each call its own folder, so concurrent conversions don't
		// overwrite each other's sheet PDFs.
		String tempDirInstance = tempDirPath + File.separatorChar + "excel_pdf_temp" + File.separatorChar + uniqueFolderName;
		
		File tempDir = new File(tempDirInstance);
		tempDir.mkdirs();
		try {
	    View m_view = new View();
	    boolean isXLSXFormat = false;
	    // Only an "xlsx" extension, in any case, selects readXLSX; "book.xls" or a path without a
	    // dot uses read.
	    int index = this._inputExcelFilePath.lastIndexOf(".");
	    if (index != -1)
	    {
	      String extension = this._inputExcelFilePath.substring(index + 1, this._inputExcelFilePath.length());
	      if (extension.equalsIgnoreCase("xlsx")) {
	    	  isXLSXFormat = true;
	      }
	    }
	    if (isXLSXFormat) {
	      m_view.readXLSX(this._inputExcelFilePath);
	    } else {
	      m_view.read(this._inputExcelFilePath);
	    }
	    
	    int sheetCount = m_view.getSheetsCount();
	    
	    PDFMergerUtility pdfMerger = new PDFMergerUtility();
	    for(int i= 0; i< sheetCount; i ++){
	        m_view.setSheet(i);
	        String sheetName = m_view.getSheetName(i);
	        
	        String pdfFileName = tempDir.getAbsolutePath() + File.separatorChar + sheetName + ".pdf";
	        m_view.exportPDF(pdfFileName);
	        
	        // Adding sources by sheet index fixes the page order of the merged PDF.
	        pdfMerger.addSource(pdfFileName);
	    }
	    
		pdfMerger.setDestinationFileName(this._outputPDFFilePath);
		pdfMerger.mergeDocuments();
		} finally {
			deleteDir(new File(tempDirInstance));
		}
	}
	
	
	
	public void deleteDir(File dir) {
	    File[] files = dir.listFiles();
	    // File.delete cannot remove a non-empty directory, so children are deleted first.
	    if(files == null || files.length < 1){
	    	dir.delete();
	    	return;
	    }
	    for(int i=0; i<files.length; i++) {
	        File f = files[i];
	        if(f.isFile()) {        
	            f.delete(); //delete the files
	        } else {
	            deleteDir(f); //recursive delete
	        }
	    }
	    dir.delete(); // delete the directory
	}
}
