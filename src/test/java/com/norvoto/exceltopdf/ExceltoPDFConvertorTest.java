/*
 * Each conversion test writes a two-sheet workbook into a JUnit temporary folder, converts it to
 * PDF and reads the text back with PDFBox, expecting one line per sheet. It then checks that the
 * converter's work folder is left empty. Another test deletes a nested folder tree directly.
 */
package com.norvoto.exceltopdf;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExceltoPDFConvertorTest {
	@Rule
	public TemporaryFolder _temp = new TemporaryFolder();

	private void assertConverts(Workbook book, String name) throws Exception {
		File root = _temp.getRoot();
		// The last check looks for excel_pdf_temp under this root, so java.io.tmpdir is redirected
		// here first.
		System.setProperty("java.io.tmpdir", root.getPath());
		book.createSheet("A").createRow(0).createCell(0).setCellFormula("6*7");
		book.createSheet("B").createRow(0).createCell(0).setCellValue("second");
		File in = new File(root, name);
		try (FileOutputStream out = new FileOutputStream(in)) {
			book.write(out);
		}
		File pdf = new File(root, "out.pdf");
		new ExceltoPDFConvertor(in.getPath(), pdf.getPath()).performConversion();
		PDDocument doc = PDDocument.load(pdf);
		// Sheet A's formula 6*7 should appear evaluated as 42, followed by sheet B's text.
		assertEquals("42\nsecond\n", new PDFTextStripper().getText(doc));
		doc.close();
		assertEquals(0, new File(root, "excel_pdf_temp").list().length);
	}

	@Test
	public void convertsXlsxInAnyCase() throws Exception {
		assertConverts(new XSSFWorkbook(), "Book.XLSX");
	}

	@Test
	public void convertsOtherNamesAsXls() throws Exception {
		assertConverts(new HSSFWorkbook(), "old.xls");
		// A name with no extension is expected to be read as xls too.
		assertConverts(new HSSFWorkbook(), "old");
	}

	@Test
	public void deleteDirRemovesNestedTree() throws Exception {
		File top = _temp.newFolder("a");
		_temp.newFolder("a", "b");
		_temp.newFile("a/f");
		_temp.newFile("a/b/g");
		// deleteDir needs no real paths, so empty strings go to the constructor.
		new ExceltoPDFConvertor("", "").deleteDir(top);
		assertFalse(top.exists());
	}
}
