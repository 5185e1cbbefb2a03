// Stand-in for the JXCell spreadsheet component's View, which no registry serves: it reads a
// workbook with Apache POI and writes a sheet's shown cell values, row by row, with PDFBox.
package com.jxcell;

import java.io.FileInputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.*;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class View {
	private Workbook _workbook;
	private int _sheet;

	public void read(String path) throws Exception {
		try (FileInputStream in = new FileInputStream(path)) {
			_workbook = new HSSFWorkbook(in);
		}
	}

	public void readXLSX(String path) throws Exception {
		try (FileInputStream in = new FileInputStream(path)) {
			_workbook = new XSSFWorkbook(in);
		}
	}

	public int getSheetsCount() {
		return _workbook.getNumberOfSheets();
	}

	public void setSheet(int sheet) {
		_sheet = sheet;
	}

	public String getSheetName(int sheet) {
		return _workbook.getSheetName(sheet);
	}

	public void exportPDF(String path) throws Exception {
		DataFormatter formatter = new DataFormatter();
		FormulaEvaluator evaluator = _workbook.getCreationHelper().createFormulaEvaluator();
		PDDocument doc = new PDDocument();
		PDPageContentStream out = null;
		int line = 0;
		for (Row row : _workbook.getSheetAt(_sheet)) {
			if (line++ % 50 == 0) {
				if (out != null) {
					out.endText();
					out.close();
				}
				PDPage page = new PDPage();
				doc.addPage(page);
				out = new PDPageContentStream(doc, page);
				out.beginText();
				out.setFont(PDType1Font.HELVETICA, 10);
				out.moveTextPositionByAmount(40, 750);
			}
			StringBuilder text = new StringBuilder();
			for (Cell cell : row) {
				text.append(formatter.formatCellValue(cell, evaluator)).append(' ');
			}
			out.drawString(text.toString().trim());
			out.moveTextPositionByAmount(0, -14);
		}
		if (out != null) {
			out.endText();
			out.close();
		}
		doc.save(path);
		doc.close();
	}
}
