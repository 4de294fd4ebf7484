/*
 * Serializes one worksheet as a SpreadsheetML worksheet part by streaming SAX-style events into a
 * dom4j XMLWriter. writeSheet is the single entry point: it opens the document, calls one private
 * writer per section in a fixed order, and closes the document. Every section shares the one
 * AttributesImpl held by the WriterContext, and attributes are queued just before the
 * XmlHelper.startElement call for the element they belong to, so queuing an attribute earlier or
 * later moves it onto a different element. Outline levels are computed once in the constructor and
 * reused by the sheetViews and sheetFormatPr sections. While cells are written, a per-sheet map
 * links shared-formula masters to their followers.
 */
package unnamed;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Instances are built one per sheet, and the constructor already scans the worksheet's rows and
 * columns, so the Worksheet must be fully populated before construction.
 */
class SheetXmlWriter
{
    /**
     * Formats row heights with at most two decimals and a period separator whatever the default
     * locale, so 15.0 becomes "15" and 12.756 becomes "12.76".
     */
    private DecimalFormat heightFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    
    /**
     * Set once by the constructor; worksheet is a shortcut to sheetInfo.worksheet, and methods
     * read either one.
     */
    SheetInfo sheetInfo = null;
    WriterContext writerContext = null;
    Worksheet worksheet = null;

    /**
     * Highest outline levels among rows and columns, fixed at construction and read by
     * writeSheetViews and writeSheetFormatPr; zero means the sheet has no grouping on that axis.
     */
    int outlineRowLevel = 0;
    int outlineColLevel = 0;

    /**
     * worksheet must be assigned before maxOutlineRow and maxOutlineCol run, because both read
     * that field rather than the sheet argument.
     */
    SheetXmlWriter(WriterContext context, SheetInfo sheet)
    {
        writerContext = context;
        sheetInfo = sheet;
        worksheet = sheetInfo.worksheet;
        outlineRowLevel = maxOutlineRow();
	outlineColLevel = maxOutlineCol();
    }

    /**
     * Each call appends its section after the previous one, and the SpreadsheetML worksheet schema
     * defines its children as an ordered sequence, so a new section must be inserted at its schema
     * position rather than at the end.
     */
    void writeSheet(XMLWriter writer) throws SAXException, IOException, Exception 
    {
	// Refreshes the workbook once before any output; writeSheetData refreshes it again before each
	// row and each cell.
	writerContext.workbook.refresh();

        SheetInfo info = sheetInfo;
        AttributesImpl attrs = writerContext.attributes;

	// Write the sheet document header...
	writer.startDocument();
	XmlHelper.writeHeader(writer);
        // The namespace declarations and extra root attributes are only queued here; the worksheet
        // start element that follows consumes them.
        writeNamespaces();

        // The <worksheet> element is the root of this part.
        XmlHelper.startElement(writer, "worksheet", attrs);
	
	writeSheetPr(writer);

        // Write sheet dimension element
        
        attrs.addAttribute("", "", "ref", "", computeDimension(info));
        // The ref from computeDimension was queued immediately before this call, so it lands on
        // dimension and on no later element.
        XmlHelper.startElement(writer, "dimension", attrs);
        writer.endElement("", "", "dimension");

	Worksheet ws = sheetInfo.worksheet;
  
	// Both sheetViews and sheetFormatPr depend on the outline levels the constructor computed.
	writeSheetViews(writer, attrs, ws);
        writeSheetFormatPr(writer, attrs, info);
	writeCols(writer, attrs, info);

	writeSheetData(writer, attrs);
	writeSheetProtection(writer, attrs, ws);
	writeAutoFilter(writer, attrs, ws);
        // Stored markup is emitted at this fixed point, after autoFilter and before mergeCells,
        // without escaping.
        writeRawContent(writer);
        writeMergeCells(writer, attrs, ws);
	writeConditionalFormattings(writer, attrs, ws);
	writeDataValidations(writer, attrs, ws.dataValidations);
        writeHyperlinks(writer, attrs, info);
	// writePrintOptions also hands the remaining print settings to PrintSettingsWriter, which is
	// why it comes before the row and column breaks.
	writePrintOptions(writer, attrs, ws.printOptions);
	writeRowBreaks(writer, attrs, ws.rowBreaks);
	writeColBreaks(writer, attrs, ws.colBreaks);
        writeDrawing(writer);	
        writeLegacyDrawing(writer);
	writeLegacyDrawingHF(writer);
	writeOleObjects(writer);
	writeControls(writer);
        writeTableParts(writer);
        writeExtensions(writer);
	
        // Close the worksheet element...
        writer.endElement("", "", "worksheet");

	// Close the document...
	writer.endDocument();
    }

    /**
     * Delegates the extension list, the last child of worksheet, to an ExtensionWriter built for
     * this sheet.
     */
    private void writeExtensions(XMLWriter writer)
      throws SAXException, DocumentException, IOException
    {
        new ExtensionWriter(sheetInfo).write(writer);
    }
    
    /**
     * Writes stored markup verbatim: escaping is switched off so angle brackets pass through
     * unchanged, then switched back on so all later text is escaped again. Nothing is written when
     * there are no extras or no raw content.
     */
    private void writeRawContent(XMLWriter writer)
      throws IOException
    {
      if(worksheet.extras != null && worksheet.extras.rawContent != null) 
      {
        writer.setEscapeText(false);
        writer.write(worksheet.extras.rawContent);
        writer.setEscapeText(true);
      }
    }

    /**
     * Queues the main and relationship namespace declarations, then any extra root attributes in
     * list order; the caller's next startElement puts all of them on worksheet.
     */
    private void writeNamespaces()
    {
       AttributesImpl attrs = writerContext.attributes;
        
       attrs.addAttribute("", "", "xmlns", "", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
       attrs.addAttribute("", "", "xmlns:r", "", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
       // A null extras object or an empty rootAttributes list skips the loop, so only the two
       // namespaces are queued.
       if(worksheet.extras != null && worksheet.extras.rootAttributes.size() > 0) 
       {
         for(ExtraAttribute extra : worksheet.extras.rootAttributes)
         {
           attrs.addAttribute("", "", extra.attrName, "", extra.attrValue);
         }
       }
    }

    /**
     * Writes sheetPr only when at least one of fit-to-page, a code name or a non-default tab color
     * is present; otherwise the element is left out entirely. codeName is the only attribute on
     * sheetPr itself, while tabColor and pageSetUpPr become children, in that order.
     */
    private void writeSheetPr(XMLWriter writer)
       throws SAXException, IOException
    {
      String codeName = null;
      Worksheet ws = sheetInfo.worksheet;
      if(ws.extras != null && ws.extras.codeName != null) {
         codeName = ws.extras.codeName;
      }
      
      boolean hasTabColor = false;
      if(sheetInfo.worksheet.tabColor != null && !sheetInfo.worksheet.tabColor.isDefault()) {
	 hasTabColor = true;
      }
      
      if(ws.printOptions.fitToPage || codeName != null || hasTabColor) 
      {
        AttributesImpl attrs = writerContext.attributes;
        if(codeName != null) {
          attrs.addAttribute("", "", "codeName", "", codeName);
        }
        XmlHelper.startElement(writer, "sheetPr", attrs);
        
	 if(hasTabColor) 
	{
	  StyleIndex.writeColor(writer, attrs, sheetInfo.worksheet.tabColor, "tabColor", false); 
	}      

	if(ws.printOptions.fitToPage)
	{
	  // Queued after sheetPr was already started, so fitToPage attaches to pageSetUpPr and not to
	  // sheetPr.
	  attrs.addAttribute("", "", "fitToPage", "", "1");
	  XmlHelper.startElement(writer, "pageSetUpPr", attrs);
	  writer.endElement("", "", "pageSetUpPr");
	}       
                
        writer.endElement("", "", "sheetPr");
      }
    }
    
    /**
     * Emits an empty drawing element pointing at the sheet's drawing relationship. A null relId
     * means the sheet has no drawing and nothing is written, but drawingRel itself must be
     * non-null.
     */
    private void writeDrawing(XMLWriter writer)
      throws SAXException, IOException
    {
      String relId = sheetInfo.drawingRel.relId;
      if(relId != null) 
      {
        AttributesImpl attrs = writerContext.attributes;   
        attrs.addAttribute("", "", "r:id", "", relId);
        XmlHelper.startElement(writer, "drawing", attrs);
        writer.endElement("", "", "drawing");
      }
    }
    
    /**
     * Same pattern as writeDrawing for the legacy drawing relationship; nothing is written for a
     * null relId.
     */
    private void writeLegacyDrawing(XMLWriter writer)
      throws SAXException, IOException
    {
      String relId = sheetInfo.legacyDrawingRel.relId;
      if(relId != null) 
      {
        AttributesImpl attrs = writerContext.attributes;   
        attrs.addAttribute("", "", "r:id", "", relId);
        XmlHelper.startElement(writer, "legacyDrawing", attrs);
        writer.endElement("", "", "legacyDrawing");
      }
    }
    
    /**
     * Same pattern for the header/footer legacy drawing relationship.
     */
    private void writeLegacyDrawingHF(XMLWriter writer)
      throws SAXException, IOException
    {
      String relId = sheetInfo.legacyDrawingHFRel.relId;
      if(relId != null) 
      {
        AttributesImpl attrs = writerContext.attributes;   
        attrs.addAttribute("", "", "r:id", "", relId);
        XmlHelper.startElement(writer, "legacyDrawingHF", attrs);
        writer.endElement("", "", "legacyDrawingHF");
      }
    }   
    
    /**
     * Writes oleObjects with one empty oleObject child per stored entry. Each of progId, link,
     * oleUpdate, shapeId and r:id is added only when non-null, so an entry with all of them null
     * produces a bare oleObject. Returns without output when extras is null or the list is empty.
     */
    private void writeOleObjects(XMLWriter writer)
       throws SAXException, IOException
    {
       Worksheet ws = sheetInfo.worksheet;
       if(ws.extras == null || ws.extras.oleObjects.size() == 0) {
         return;
       }
       
       AttributesImpl attrs = writerContext.attributes;   
       
       XmlHelper.startElement(writer, "oleObjects", attrs);
    
       // The list is untyped, so each element is cast to OleObject; an element of any other type
       // throws ClassCastException.
       ArrayList oleObjects = ws.extras.oleObjects;
       for(int idx=0; idx<oleObjects.size(); ++idx) 
       {
         OleObject ole = (OleObject) oleObjects.get(idx);
         if(ole.progId != null) {
           attrs.addAttribute("", "", "progId", "", ole.progId);
         }
         if(ole.link != null) {
           attrs.addAttribute("", "", "link", "", ole.link);
         }
         if(ole.oleUpdate != null) {
           attrs.addAttribute("", "", "oleUpdate", "", ole.oleUpdate);
         }
         if(ole.shapeId != null) {
           attrs.addAttribute("", "", "shapeId", "", ole.shapeId);
         }
         if(ole.relId != null) {
           attrs.addAttribute("", "", "r:id", "", ole.relId);
         }
         
         XmlHelper.startElement(writer, "oleObject", attrs);
         writer.endElement("", "", "oleObject");
       }
    
       writer.endElement("", "", "oleObjects");
    }
    
    /**
     * Writes controls with one control child per entry. Unlike writeOleObjects, shapeId, r:id and
     * name are added for every control without null checks. Returns without output when extras is
     * null or the list is empty.
     */
    private void writeControls(XMLWriter writer)
       throws SAXException, IOException
    {
       if(sheetInfo.worksheet.extras == null || sheetInfo.worksheet.extras.controls.size() == 0) {
         return;
       }
       
       AttributesImpl attrs = writerContext.attributes;   
       
       XmlHelper.startElement(writer, "controls", attrs);
    
       ArrayList controls = sheetInfo.worksheet.extras.controls;
       for(int idx=0; idx<controls.size(); ++idx) 
       {
         Control control = (Control) controls.get(idx);
         attrs.addAttribute("", "", "shapeId", "", control.shapeId);
         attrs.addAttribute("", "", "r:id", "", control.relId);
         attrs.addAttribute("", "", "name", "", control.name);         
         
         XmlHelper.startElement(writer, "control", attrs);
         writer.endElement("", "", "control");
       }
    
       writer.endElement("", "", "controls");
    }
    
    /**
     * Emits tableParts only when at least one relationship has the table type and a target ending
     * in ".xml". Once that holds, the second pass writes a tablePart for every table-type
     * relationship whatever its target, so targets "t1.xml" and "t2.bin" both get a tablePart.
     * Relationships of other types are skipped in both passes.
     */
    private void writeTableParts(XMLWriter writer)
       throws SAXException, IOException
    {
      if(sheetInfo.worksheet.extras == null || sheetInfo.worksheet.extras.tableParts.size() == 0) {
        return;
      }
      
      boolean tabExistsAndHasRef = false;
      ArrayList tableParts = sheetInfo.worksheet.extras.tableParts;
      for(int i = 0; i < tableParts.size(); i++) 
      {
         Relationship rel = (Relationship) tableParts.get(i);
         // rel.type must be non-null because equals is called on it; the target is only read for
         // table-type entries.
         if(rel.type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table")
             && rel.target.endsWith(".xml")) 
         {
           tabExistsAndHasRef = true;
           break;
         }
      }
      if(!tabExistsAndHasRef)
      {
        return;
      }
       
      AttributesImpl attrs = writerContext.attributes;
      XmlHelper.startElement(writer, "tableParts", attrs);
    
      for(int i = 0; i < tableParts.size(); i++) 
      {
         Relationship rel = (Relationship) tableParts.get(i);
         if(rel.type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table")) {
           attrs.addAttribute("", "", "r:id", "", rel.id);
           XmlHelper.startElement(writer, "tablePart", attrs);
           writer.endElement("", "", "tablePart");
         }
     }
   
      writer.endElement("", "", "tableParts");
    }
    
    /**
     * Writes rowBreaks with count and manualBreakCount both set from rowBreaks.count(), then one
     * brk per non-null entry, each marked manual. min is omitted when it is 0. A null object or a
     * count below 1 writes nothing.
     */
    private static void writeRowBreaks(XMLWriter writer,
      AttributesImpl attrs, RowBreaks rowBreaks)
        throws SAXException, IOException
    {
        if (rowBreaks == null || rowBreaks.count() < 1)
        {
            return;
        }
        

        String count = String.valueOf(rowBreaks.count());
        
        attrs.addAttribute("", "", "count", "", count);
        attrs.addAttribute("", "", "manualBreakCount", "", count);
        XmlHelper.startElement(writer, "rowBreaks", attrs);

        // CT_Break
        for (RowBreak brk : rowBreaks.breaks)
        {
            if (brk == null) {
              continue;
            }

            attrs.addAttribute("", "", "id", "", String.valueOf(brk.id()));
            int min = brk.min();
            if(min != 0) {
              attrs.addAttribute("", "", "min", "", String.valueOf(min));
            }
            int max = brk.max();
            // Only the exact value 255 is remapped, to 16383; a max of 100 or 254 is written
            // unchanged.
            attrs.addAttribute("", "", "max", "", String.valueOf((max == 255 ? 16383 : max)));
            attrs.addAttribute("", "", "man", "", "1");

            XmlHelper.startElement(writer, "brk", attrs);
            writer.endElement("", "", "brk");
        }

        writer.endElement("", "", "rowBreaks");
    }
    
    /**
     * Mirrors writeRowBreaks for column breaks; the one difference is the max remap, where exactly
     * 65535 becomes 1048575 and every other value is written unchanged.
     */
    private static void writeColBreaks(XMLWriter writer, 
      AttributesImpl attrs, ColBreaks colBreaks)
        throws SAXException, IOException
    {
        if (colBreaks == null || colBreaks.count() < 1)
        {
            return;
        }

        String count = String.valueOf(colBreaks.count());

        attrs.addAttribute("", "", "count", "", count);
        attrs.addAttribute("", "", "manualBreakCount", "", count);
        XmlHelper.startElement(writer, "colBreaks", attrs);

        // CT_Break
        for (ColBreak brk : colBreaks.breaks)
        {
            if (brk == null) {
              continue;
            }

            attrs.addAttribute("", "", "id", "", String.valueOf(brk.id()));
            int min = brk.min();
            if(min != 0) {
              attrs.addAttribute("", "", "min", "", String.valueOf(min));
            }
            int max = brk.max();
            attrs.addAttribute("", "", "max", "", String.valueOf(max == 65535 ? 1048575 : max));
            attrs.addAttribute("", "", "man", "", "1");

            XmlHelper.startElement(writer, "brk", attrs);
            writer.endElement("", "", "brk");
        }

        writer.endElement("", "", "colBreaks");
    }
    
    /**
     * Writes printOptions with a "1" attribute for each enabled flag, then passes the same options
     * and the sheet's print settings to PrintSettingsWriter, whose output follows printOptions.
     * The element is written even when no flag is set; only a null options object skips both it
     * and the print settings.
     */
    private void writePrintOptions(XMLWriter writer,
      AttributesImpl attrs, PrintOptions options) 
           throws SAXException, IOException 
    {
       if(options == null) {
         return;
       }
 
       if(options.gridLines()) {
         attrs.addAttribute("", "", "gridLines", "", "1");
       }
       
       if(options.headings()) {
         attrs.addAttribute("", "", "headings", "", "1");
       }
       
       if(options.horizontalCentered()) {
         attrs.addAttribute("", "", "horizontalCentered", "", "1");
       }
       
       if(options.verticalCentered()) {
         attrs.addAttribute("", "", "verticalCentered", "", "1");
       }
       
       XmlHelper.startElement(writer, "printOptions", attrs);
       writer.endElement("", "", "printOptions");

       PrintSettingsWriter psWriter = new PrintSettingsWriter(writer, attrs);
       psWriter.write(options, sheetInfo.printSettings);
    }
    
    /**
     * Writes one hyperlink per entry with its range as ref. r:id is added only for a non-empty
     * relId, and location and display only for entries of type 2, each only when non-empty. A null
     * or empty list writes no hyperlinks element.
     */
    private static void writeHyperlinks(XMLWriter writer, 
       AttributesImpl attrs, SheetInfo info)
           throws SAXException, IOException
    {
        if (info.hyperlinks == null || info.hyperlinks.size() == 0)
        {
            return;
        }

        XmlHelper.startElement(writer, "hyperlinks", attrs);

        // CT_hyperlink
        for (int i = 0; i < info.hyperlinks.size(); ++i)
        {
            HyperlinkEntry he = info.hyperlinks.get(i);

	    attrs.addAttribute("", "", "ref", "", RefFormatter.format(he.ref.range));
            if (he.relId != null && he.relId.length() > 0)
            {
                attrs.addAttribute("", "", "r:id", "", he.relId);
            }

            if (he.type == 2)
            {

              String location = he.ref.location();
              if (location != null && location.length() > 0)
              {
                  attrs.addAttribute("", "", "location", "", location);
              }

              String display = he.ref.display();
              if (display != null && display.length() > 0)
              {
                  attrs.addAttribute("", "", "display", "", display);
              }
            }

            XmlHelper.startElement(writer, "hyperlink", attrs);
            writer.endElement("", "", "hyperlink");
        }

        writer.endElement("", "", "hyperlinks");
    }
    
    /**
     * Splits each validation's cell list into pieces of at most 100 cells, and each piece becomes
     * its own dataValidation with identical settings. The count attribute is the total number of
     * pieces and is computed before any child is written. validations must be non-null.
     */
    private static void writeDataValidations(XMLWriter writer, AttributesImpl attrs, 
      DataValidations validations)
      throws SAXException, IOException, Exception
    {
        // CT_dataValidation

        if (validations.count() == 0)
        {
            return;
        }

        // Each validation is written in chunks of at most 100 cells
        int count = 0;
        for(DataValidation dv : validations.list) {
          // Ceiling division: 250 cells give 249/100 + 1 = 3 pieces, and 100 cells give 99/100 + 1
          // = 1 piece.
          count += ((dv.cells.size() - 1) / 100) + 1; 
        }
        
        attrs.addAttribute("", "", "count", "", String.valueOf(count));
        
        XmlHelper.startElement(writer, "dataValidations", attrs);
        
        for (DataValidation dv : validations.list)
        {
            // For 250 cells total is 2, so the loop writes [0,100) and [100,200) and the call
            // after it writes [200,250). For exactly 200 cells the final call gets [200,200),
            // which writeDataValidation skips, so the output holds the 2 pieces that were counted.
            if (dv.cells.size() > 100) 
            {
               int total = dv.cells.size() / 100;
               for(int i=0; i<total; ++i)
	       {
                  writeDataValidation(writer, attrs, dv, i * 100, (i+1) * 100);
	       }
               writeDataValidation(writer, attrs, dv, (total * 100), dv.cells.size());
            } 
            else 
            {
               writeDataValidation(writer, attrs, dv, 0, dv.cells.size());
            }
        }
        
        writer.endElement("", "", "dataValidations");
    }

    /**
     * Returns the first formula when which is below 2 and the second otherwise. Null or empty
     * text, and text already starting with '=', is returned unchanged. Otherwise the validation
     * type decides: type 3 wraps the text in double quotes, types 4 and 5 parse and evaluate it to
     * a number, and any other type returns it as is.
     */
    private static String dataValidationFormula(DataValidation dv, int which) throws Exception
    {
      String text = null;

      if(which < 2) {
        text = dv.f();
      } else { 
        text = dv.g();
      } 
      
      if (text != null && text.length() > 0 && text.charAt(0) != '=') 
      {
        if (dv.o() == 3) 
	{
           // Written as a quoted literal
            text = new StringBuilder("\"").append(text).append("\"").toString();
        } 
	else if (dv.o() == 4 ||
               dv.o() == 5 )
        {
            // The value is parsed and written as a number
	   double d = Evaluator.toNumber(FormulaParser.instance().parse(text));
	   // The cast to int truncates toward zero, so 2.75 becomes 0.75 and -1.25 becomes -0.25.
	   if (dv.o() == 5)
	   {
	     // keep only the fractional part
	     d -= (int) d;
	   }

	    // String.valueOf on a double keeps a decimal part, so a parsed "3" is written as "3.0".
	    text = String.valueOf(d);
        }
      }

      return text;
    }

    /**
     * Writes one dataValidation for the cells in [start, end) of dv.cells, and an empty range
     * writes nothing. Each attribute is added only when set or non-default: errorStyle for a
     * non-zero style, type for a non-zero type, operator unless it is 0 or -1, and the three flags
     * and four message texts only when true or non-empty.
     */
    private static void writeDataValidation(XMLWriter writer, AttributesImpl attrs, 
      DataValidation dv, int start, int end)
       throws SAXException, IOException, Exception
    {
	if (start >= end)
	{
	  return;
	}

        int ai = dv.a();
        if (ai != 0)
        {
            attrs.addAttribute("", "", "errorStyle", "", XmlEnums.errorStyleName((byte) ai));
        }

        int type = dv.o();
        if (type != 0)
        {
            attrs.addAttribute("", "", "type", "", XmlEnums.dataValidationTypeName(type));
        }

	// op also controls the child formulas: -1 suppresses both formula elements, 0 and 1 allow
	// formula2 as well as formula1, and any other value writes formula1 only.
	int op = dv.l();
        if (op != 0 &&
	    op != -1)
        {
            attrs.addAttribute("", "", "operator", "", XmlEnums.operatorName(op));
        }

        if(dv.h()) {
          attrs.addAttribute("", "", "allowBlank", "", "1");
        }
        
        if(dv.n()) {
          attrs.addAttribute("", "", "showInputMessage", "", "1");
        }
        
        if(dv.m()) {
          attrs.addAttribute("", "", "showErrorMessage", "", "1");
        }
        
        String title = dv.k();
        if(title != null && title.length() > 0) {
           attrs.addAttribute("", "", "promptTitle", "", title);
        } 
        
        String text = dv.j();
        if(text != null && text.length() > 0) {
           attrs.addAttribute("", "", "prompt", "", text);
        }
        
        title = dv.e();
        if(title != null && title.length() > 0) {
           attrs.addAttribute("", "", "errorTitle", "", title);
        }
        
        text = dv.d();
        if(text != null && text.length() > 0) {
           attrs.addAttribute("", "", "error", "", text);
        }
        
	// sqref lists only this piece of the cell list, which is what lets writeDataValidations split
	// a long list across several elements.
	attrs.addAttribute("", "", "sqref", "", RefFormatter.format(dv.cells, start, end));

        XmlHelper.startElement(writer, "dataValidation", attrs);
	
        if (op != -1)
        {
            text = dataValidationFormula(dv, 1);
            if (text != null && text.length() > 0)
            {
                XmlHelper.startElement(writer, "formula1", attrs);
                writer.write(RefFormatter.format(text));
                writer.endElement("", "", "formula1");
            }

            if (op == 0 ||
		op == 1)
            {
                text = dataValidationFormula(dv, 2);
                if (text != null && text.length() > 0)
                {
                    XmlHelper.startElement(writer, "formula2", attrs);
                    writer.write(RefFormatter.format(text));
                    writer.endElement("", "", "formula2");
                }
            }
        }

        writer.endElement("", "", "dataValidation");
    }

    /**
     * Writes one conditionalFormatting per range that has cells, with sqref listing all of the
     * range's cells and one cfRule child per rule. The range's top-left column and row, from
     * CellRange.of, are passed to every rule so that relative formulas are anchored there.
     */
    private void writeConditionalFormattings(XMLWriter writer, AttributesImpl attrs, Worksheet ws)
        throws SAXException, IOException
    {
        // CF section.
        // Each cfRange has a group of cells and a list of rules.

        ConditionalFormats cfr = ws.conditionalFormats;
        if (cfr == null || cfr.count() < 1)
        {
            // No rules, bypass the whole section.
            return;
        }

        // Rule formulas are written relative to the top left cell
	// of each range.
	for (CfRange range : cfr.ranges)
        {
            // A range without cells writes no conditionalFormatting at all.
            if (range.cells.size() < 1) continue;

            attrs.addAttribute("", "", "sqref", "", RefFormatter.format(range.cells, 0, range.cells.size()));

	    CellRange cr = CellRange.of(range.cells);

	    int topCol = cr.column();
	    int topRow = cr.row();

            XmlHelper.startElement(writer, "conditionalFormatting", attrs);

            for (CfRule rule : range.rules)
            {
                writeCfRule(writer, attrs, rule, topCol, topRow);
            }

            writer.endElement("", "", "conditionalFormatting");
        }
        
    }
    
    /**
     * Maps a rule to its operator attribute. Type 1 takes the enum name of rule.operator() unless
     * the raw operator is -1, types 9 to 12 get fixed text-matching operators, and every other
     * type returns null so that no operator attribute is written.
     */
    private String conditionalOperatorName(CfRule rule)
    {
        String operator = null;
        
        byte ruleType = rule.ruleType;

        if(ruleType == 1 && rule.operatorRaw != -1) {
          operator = XmlEnums.operatorName(rule.operator()); 
        }
        else if(ruleType == 9) {
          operator = "containsText";
        }
        else if(ruleType == 10) {
          operator = "notContains";
        }
        else if(ruleType == 11) {
          operator = "beginsWith";
        }
        else if(ruleType == 12) {
          operator = "endsWith";
        }
        
        return operator;
    }
    
    /**
     * Writes one cfRule: type and priority always, dxfId only when non-negative, then attributes
     * specific to the rule type, then child content chosen by ruleType. Types 1 and 2 write their
     * stored formulas; types 3, 4 and 5 write colorScale, dataBar and iconSet. Any other type gets
     * a single formula built from the top-left address, or none when cfFormulaForType returns
     * null.
     */
    private void writeCfRule(XMLWriter writer, AttributesImpl attrs, 
       CfRule rule, int topCol, int topRow)
          throws SAXException, IOException
    {
        attrs.addAttribute("", "", "type", "", XmlEnums.cfRuleTypeName(rule.cfType()));
        attrs.addAttribute("", "", "priority", "", RefFormatter.format(rule.priority));
        
        if(rule.dxfId > -1) {
          attrs.addAttribute("", "", "dxfId", "", String.valueOf(rule.dxfId));
        }
        
        String operator = conditionalOperatorName(rule);
        if(operator != null) {
          attrs.addAttribute("", "", "operator", "", operator);
        }

        /*
          If true, then the ‘stopIfTrue’ attribute indicates that
          if the formula evaluates to true, 
	  then make no further rule evaluations on this cell.  
	*/ 

        if(rule.stopIfTrue==true) {
          attrs.addAttribute("", "", "stopIfTrue", "", "1");
        }

        byte ruleType = rule.ruleType;
        
        // The text attribute is written only for the four text-matching types, and only when text
        // is set.
        if((ruleType==9 || ruleType==10 ||
          ruleType == 11 || ruleType == 12) 
             && rule.text != null) 
        {
          attrs.addAttribute("", "", "text", "", rule.text);
        }
        
        if(ruleType == 17) {
          attrs.addAttribute("", "", "timePeriod", "", XmlEnums.timePeriodName(rule.timePeriod));
        }
        
        // For a top-ten rule, rank is omitted when 0, and bottom and percent appear only when
        // true.
        if(ruleType == 6) 
	{
          Top10Rule top = rule.top10();
          if(top.rank() != 0) {
            attrs.addAttribute("", "", "rank", "", RefFormatter.format(top.rank()));
          }
          if(top.bottom()) {
            attrs.addAttribute("", "", "bottom", "", "1");
          }
          if(top.percent()) {
             attrs.addAttribute("", "", "percent", "", "1");
          }
        }
        
        // For an average rule, aboveAverage is only ever written as "0", so its absence means
        // above; equalAverage and a non-zero stdDev are added when present.
        if(ruleType == 18)
        {
          AboveAverageRule below = rule.aboveAverage();
          
           if(!below.aboveAverage()) {
             attrs.addAttribute("", "", "aboveAverage", "", "0");
          }
          if(below.equalAverage()) {
            attrs.addAttribute("", "", "equalAverage", "", "1");
          }
          if(below.stdDev()!=0) {
            attrs.addAttribute("", "", "stdDev", "", RefFormatter.format(below.stdDev()));
          }
        }
        
        XmlHelper.startElement(writer, "cfRule", attrs);
        
        // CT_Formula*

        if (ruleType == 1  || ruleType == 2)
        {
            // Add 1 or 2 CT_Formula properties
            writeCfFormulas(writer, attrs, rule, topCol, topRow);
        }
        else if (ruleType == 3)
        {
          // Write the colorScale element
            writeColorScale(writer, attrs, rule);
        }
        else if (ruleType == 4)
        {
          // Write the dataBar element
            writeDataBar(writer, attrs, rule);
        }
        else if (ruleType == 5)
        {
          // Write the iconSet element
            writeIconSet(writer, attrs, rule);
        }
        else
        {
          // The address is built from the range's top-left column and row, so the generated
          // formula tests that cell.
          String formula = cfFormulaForType(rule, CellAddress.of(topCol, topRow));
          if(formula != null) // we may not need to write formulas..
          {
            XmlHelper.startElement(writer, "formula", attrs);
            writer.write(RefFormatter.format(formula));
            writer.endElement("", "", "formula");
          }
        }

        writer.endElement("", "", "cfRule");
    }
    
    /**
     * Builds the formula for rule types whose condition follows from the type instead of being
     * stored. For type 11 with text "ab" and address "B2" it returns LEFT(B2,2)="ab". The text is
     * placed between quotes as is, and types 11 and 12 read its length, so they need non-null
     * text. Type 17 defers to timePeriodFormula, and every unlisted type returns null.
     */
    private String cfFormulaForType(CfRule rule, String refAddr)
    {
      String formula = null;
      
      switch(rule.ruleType) 
      {
        case 9: // containsText
          formula = "NOT(ISERROR(SEARCH(\"" + rule.text + "\"," + refAddr + ")))";
          break; 

        case 10: // notContains
          formula = "ISERROR(SEARCH(\"" + rule.text + "\"," + refAddr + "))"; 
          break; 
          
        case 11: // beginsWith
          formula = "LEFT(" + refAddr + ","+ rule.text.length() + ")=\"" + rule.text + "\"";
          break; 
          
        case 12: // endsWith
          formula = "RIGHT(" + refAddr + ","+ rule.text.length() + ")=\"" + rule.text + "\"";
          break; 
          
        // Type 13 matches cells whose trimmed text has length 0 and type 14 the opposite; types 15
        // and 16 likewise test ISERROR and its negation.
        case 13: 
          formula = "LEN(TRIM(" + refAddr + "))=0"; 
          break; 
          
        case 14: 
          formula = "LEN(TRIM(" + refAddr + "))>0"; 
          break; 
          
        case 15: 
          formula = "ISERROR(" + refAddr + ")"; 
          break; 
          
        case 16: 
          formula = "NOT(ISERROR(" + refAddr + "))"; 
          break; 
          
       case 17: // time period
         formula = timePeriodFormula(rule, refAddr); 
         break; 

       default:
         break;
      }
      
      return formula;
    }
    
    /**
     * Returns a date test on the anchor cell for time-period codes 1 to 10. FLOOR(x,1) and
     * ROUNDDOWN(x,0) drop the time of day, so only the date is compared. Any other code returns
     * null, which leaves the cfRule without a formula.
     */
    private String timePeriodFormula(CfRule rule, String adr)
    {
      String formula = null;
      
    	switch(rule.timePeriod) 
	{
	  case 0x01: // today
              formula = "FLOOR("+adr+",1)=TODAY()"; 
          break; 
          
	  case 0x02: // yesterday
              formula = "FLOOR("+adr+",1)=TODAY()-1"; 
          break; 
          
	  case 0x03: // tomorrow
              formula = "FLOOR("+adr+",1)=TODAY()+1"; 
          break; 
          
	  // Today counts as one of the seven days, so a date 6 days back matches and one 7 days back
	  // does not; future dates fail the second test.
	  case 0x04: // last7Days
              formula = "AND(TODAY()-FLOOR("+adr+",1)<=6,FLOOR("+adr+",1)<=TODAY())";
          break; 
          
	  case 0x05: // thisMonth
              formula = "AND(MONTH("+adr+")=MONTH(TODAY()),YEAR("+adr+")=YEAR(TODAY()))";
          break; 
          
	  case 0x06: // lastMonth
             formula = "AND(MONTH("+adr+")=MONTH(TODAY())-1,OR(YEAR("+adr+")=YEAR(TODAY()),AND(MONTH("+adr+")=1,YEAR("+adr+")=YEAR(TODAY())-1)))"; 
          break; 
          
	  case 0x07: // nextMonth
            formula = "AND(MONTH("+adr+")=MONTH(TODAY())+1,OR(YEAR("+adr+")=YEAR(TODAY()),AND(MONTH("+adr+")=12,YEAR("+adr+")=YEAR(TODAY())+1)))";
          break; 
          
	  // WEEKDAY returns 1 for Sunday, so on a Wednesday (4) dates up to 3 days back and 3 days
	  // ahead match, which spans Sunday to Saturday.
	  case 0x08: // thisWeek
              formula = "AND(TODAY()-ROUNDDOWN("+adr+",0)<=WEEKDAY(TODAY())-1,ROUNDDOWN("+adr+",0)-TODAY()<=7-WEEKDAY(TODAY()))"; 
          break; 
          
	  // On a Wednesday (4), dates 4 to 10 days back match, which is the previous Saturday back to
	  // the previous Sunday.
	  case 0x09: // lastWeek
              formula = "AND(TODAY()-ROUNDDOWN("+adr+",0)>=(WEEKDAY(TODAY())),TODAY()-ROUNDDOWN("+adr+",0)<(WEEKDAY(TODAY())+7))"; 
          break; 
          
	  // On a Wednesday (4), dates 4 to 10 days ahead match, which is the coming Sunday through the
	  // following Saturday.
	  case 0x0a: // nextWeek
             formula = "AND(ROUNDDOWN("+adr+",0)-TODAY()>(7-WEEKDAY(TODAY())),ROUNDDOWN("+adr+",0)-TODAY()<(15-WEEKDAY(TODAY())))"; 
          break; 
          
	  default:
	  break;
      }
      
      return formula;
    }
    
    /**
     * Writes colorScale with two or three cfvo children followed by the same number of color
     * children. Both the middle cfvo and the middle color are written only when midCfvo is
     * non-null, which keeps the two counts equal.
     */
    private void writeColorScale(XMLWriter writer, AttributesImpl attrs, CfRule rule)
        throws SAXException
    {
      // A colorScale has 2 or 3 Cfvos and 
      // the same number of colors... 
        ColorScale cs = rule.colorScale();
        
        
        XmlHelper.startElement(writer, "colorScale", attrs);
        
        // 2 Cfvos (min & max) or 3 (min, mid & max)
        writeCfvo(writer, attrs, cs.minCfvo());
	if(cs.midCfvo() != null) {
           writeCfvo(writer, attrs, cs.midCfvo());
	}
        writeCfvo(writer, attrs, cs.maxCfvo());
        
        // A Color for each Cfvo
        StyleIndex.writeColor(writer, attrs, cs.minColor(), "color", true);
	if(cs.midCfvo() != null) {
          StyleIndex.writeColor(writer, attrs, cs.midColor(), "color", true);
	}
        StyleIndex.writeColor(writer, attrs, cs.maxColor(), "color", true);
	      
        writer.endElement("", "", "colorScale");
    }
    
    /**
     * Writes dataBar with its min and max cfvo and one bar color; showValue is written only as
     * "0", when values are hidden.
     */
    private void writeDataBar(XMLWriter writer, AttributesImpl attrs, 
    		CfRule rule)
        throws SAXException
    {
      // A dataBar has 2 Cfvos
      // and one color for the bar..
        DataBar db = rule.dataBar();
        
        // minLength & maxLength default to 10 & 90 respectively: skip writing them
        if(db.minLength != 10) {
          attrs.addAttribute("", "", "minLength", "", RefFormatter.format(db.minLength));
        }
        
        if(db.maxLength != 90) {
          attrs.addAttribute("", "", "maxLength", "", RefFormatter.format(db.maxLength));
        }
        
        if(!db.showValue()) {
          attrs.addAttribute("", "", "showValue", "", "0");
        }
        
        XmlHelper.startElement(writer, "dataBar", attrs);
        
	writeCfvo(writer, attrs, db.minCfvo());
        writeCfvo(writer, attrs, db.maxCfvo());
        
        StyleIndex.writeColor(writer, attrs, db.color(), "color", true);

        writer.endElement("", "", "dataBar");
        
    }
    
    /**
     * Writes iconSet with its set name, showValue only when values are hidden, and reverse only
     * when set, followed by one cfvo per threshold in list order.
     */
    private void writeIconSet(XMLWriter writer, AttributesImpl attrs, 
      CfRule rule)
        throws SAXException
    {
        IconSet iconSet = rule.iconSet();
        attrs.addAttribute("", "", "iconSet", "", XmlEnums.iconSetName(iconSet.iconSetType));
        
        if(!iconSet.showValue()) {
          attrs.addAttribute("", "", "showValue", "", "0");
        }
        
        if(iconSet.reverse()) {
          attrs.addAttribute("", "", "reverse", "", "1");
        }

        XmlHelper.startElement(writer, "iconSet", attrs);

        // CT_Cfvo children
	for(Cfvo cfvo : iconSet.cfvos().list) {
          writeCfvo(writer, attrs, cfvo);
	}

        writer.endElement("", "", "iconSet");
    }
    
    /**
     * Writes one empty cfvo, with gte written only when false. The value loses a leading '=', so
     * "=A1" becomes "A1". For cfvo types 2 and 3, val is forced to "0" whatever value is stored;
     * for other types with no value, val is omitted.
     */
    private void writeCfvo(XMLWriter writer, AttributesImpl attrs, Cfvo cfvo)
      throws SAXException
    {
        if (!cfvo.gte()) {
          attrs.addAttribute("", "", "gte", "", "0");
        }

        attrs.addAttribute("", "", "type", "", XmlEnums.cfvoTypeName(cfvo.type()));
        String val = null;
        if(cfvo.value() != null) {
          // don't write lhs '='
    	  val = cfvo.value().toString();
          if(val.startsWith("=")) {
            val = val.substring(1);
          }
        }

        if(cfvo.type() == 2 || cfvo.type() == 3) {
          val = "0";
        }

        if(val != null) {
          attrs.addAttribute("", "", "val", "", val.toString());
        }

        XmlHelper.startElement(writer, "cfvo", attrs);
        writer.endElement("", "", "cfvo");
    }
    
    /**
     * Writes up to two formula children, the rule's first and second formulas computed relative to
     * the range's top-left cell; a null result skips that formula. A leading '=' is removed before
     * RefFormatter formats the text.
     */
    private void writeCfFormulas(XMLWriter writer, AttributesImpl attrs, 
       CfRule rule, int topCol, int topRow)
        throws SAXException, IOException
    {
        String formula = rule.firstFormula(topCol, topRow);

        if (formula != null)
        {
	    XmlHelper.startElement(writer, "formula", attrs);
            // Don't write lhs '='
            if(!formula.equals("") && formula.charAt(0) == '=') {
              formula = formula.substring(1);
            }
            writer.write(RefFormatter.format(formula));
            writer.endElement("", "", "formula");
        }

        formula = rule.secondFormula(topCol, topRow);

        if(formula != null)
        {
	    XmlHelper.startElement(writer, "formula", attrs);
            // Don't write lhs '='
            if(formula.charAt(0) == '=') {
              formula = formula.substring(1);
            }
            writer.write(RefFormatter.format(formula));
            writer.endElement("", "", "formula");
        }
    }
    
    /**
     * Writes mergeCells with count set to the size of the merged-cell list, then one mergeCell per
     * range whose isMergeable() holds. An empty list writes nothing.
     */
    private static void writeMergeCells(XMLWriter writer, AttributesImpl attrs, Worksheet ws)
        throws SAXException, IOException
    {
        ArrayList cells = ws.mergedCells;
        int count = cells.size();

        if (count < 1) {
          return;
	}

        attrs.addAttribute("", "", "count", "", String.valueOf(count));
        XmlHelper.startElement(writer, "mergeCells", attrs);

        Iterator it = cells.iterator();
        while (it.hasNext())
        {
            CellRange range = (CellRange)it.next();
            if (!range.isMergeable()) continue;

            attrs.addAttribute("", "", "ref", "", RefFormatter.format(range));
            XmlHelper.startElement(writer, "mergeCell", attrs);
            writer.endElement("", "", "mergeCell");
        }

        writer.endElement("", "", "mergeCells");
    }
    /**
     * Writes autoFilter over the filter range, then one filterColumn fragment per non-null column,
     * then the sort state inside it. Nothing is written unless the sheet reports hasAutoFilter.
     */
    private static void writeAutoFilter(XMLWriter writer, AttributesImpl attrs, 
      Worksheet ws) throws SAXException, IOException 
    {
      if(!ws.hasAutoFilter()) {
        return;
      }

      Range r = ws.autoFilter.range;
      attrs.addAttribute("", "", "ref", "", RefFormatter.format(r.startCol(), r.startRow(), r.endCol(), r.endRow()));
      XmlHelper.startElement(writer, "autoFilter ", attrs); 

      // colIndex advances for every slot, null ones included, so each column keeps its position:
      // for columns [a, null, c] the fragments get indexes 0 and 2.
      int colIndex = -1;
      for(FilterColumn fc : ws.autoFilter.columns) 
      {
        ++colIndex;
        if(fc == null) {
          continue;
        }
        writeAutoFilterColumn(writer, attrs, fc, colIndex);
      }

      writeSortState(writer, attrs, ws.autoFilter.sortState);
    
      writer.endElement("", "", "autoFilter ");
    }
    
    /**
     * Asks the filter column for its own XML text at the given index, parses it with dom4j and
     * writes the resulting root element into the stream. If parsing fails, the error is logged and
     * only that column is left out.
     */
    private static void writeAutoFilterColumn(XMLWriter writer, AttributesImpl attrs, 
       FilterColumn fc, int colIndex)
        throws SAXException, IOException 
    {
      try {
        String xml = fc.xml(colIndex++);
        org.dom4j.Document doc = DocumentHelper.parseText(xml);
        org.dom4j.Element root = doc.getRootElement();
        writer.write(root);
      } catch(DocumentException e) {
        ErrorLog.log("Generate wrong xml string.");        
      }
    }
    
    /**
     * Writes sortState with its ref, caseSensitive only when true, and one sortCondition per
     * condition; a null state or one without conditions writes nothing.
     */
    private static void writeSortState(XMLWriter writer, AttributesImpl attrs, SortState sortState)
        throws SAXException, IOException 
    {
	if(sortState == null || sortState.conditions.size() < 1) {
          return;
        }


	attrs.addAttribute("", "", "ref", "", RefFormatter.format(sortState.ref));
	if(sortState.caseSensitive()) {
          attrs.addAttribute("", "", "caseSensitive","", "1"); // true
        }

        XmlHelper.startElement(writer, "sortState", attrs);

        for(SortCondition sortCondition : sortState.conditions) {
          writeSortCondition(writer, attrs, sortCondition);
        }
        
        writer.endElement("", "", "sortState");
    }
    /**
     * Writes one sortCondition: descending when direction is 2, then the ref. Type 2 casts to
     * CellColorSort and adds sortBy as cellColor or fontColor with its dxfId; type 3 casts to
     * IconSort and adds sortBy icon with the icon set and icon id. Other types write only
     * descending and ref. Each cast needs type() to match the condition's class.
     */
    private static void writeSortCondition(XMLWriter writer, AttributesImpl attrs, SortCondition sortCondition)
        throws SAXException, IOException 
    {
	if(sortCondition.direction == 2) {
          attrs.addAttribute("", "", "descending", "", "1"); // true
        }
        
	attrs.addAttribute("", "", "ref", "", RefFormatter.format(sortCondition.ref()));
	switch(sortCondition.type())
	{
	   case 2:
	     CellColorSort ccSort = (CellColorSort) sortCondition;
	     String sortBy = ((ccSort.cellColor) ? "cellColor" : "fontColor");
	     attrs.addAttribute("", "", "sortBy", "", sortBy);
	     attrs.addAttribute("", "", "dxfId", "", String.valueOf(ccSort.dxfId));
	   break;
	   
	   case 3:
	     IconSort iconSort = (IconSort) sortCondition;
	     attrs.addAttribute("", "", "sortBy", "", "icon");
	     attrs.addAttribute("", "", "iconSet", "", XmlEnums.iconSetName(iconSort.iconSet));
	     attrs.addAttribute("", "", "iconId", "", String.valueOf(iconSort.iconId));
	   break;

	   default:
	   break;
	}
        
        XmlHelper.startElement(writer, "sortCondition", attrs);
        writer.endElement("", "", "sortCondition");
        
    }
    /**
     * Writes sheetProtection unless protection is null or unprotected. sheet is always "1". The
     * password is written as lower-case hex of its low 16 bits, so 0x12345 becomes "2345", and is
     * omitted when 0. Every permission attribute is written explicitly and inverted relative to
     * its getter: true writes "0", false writes "1".
     */
    private static void writeSheetProtection(XMLWriter writer, AttributesImpl attrs, 
    		Worksheet ws) throws SAXException, IOException
    {
	SheetProtection protection = ws.protection;
	
        if ((protection == null) || protection.isUnprotected()) {
          return;
	}

        attrs.addAttribute("", "", "sheet", "", "1");
        
        if(protection.password() != 0) {
          attrs.addAttribute("", "", "password", "", Integer.toHexString(protection.password() & 0x0000ffff));
        }
      
	attrs.addAttribute("", "", "autoFilter", "", protection.autoFilter() ? "0" : "1");
	attrs.addAttribute("", "", "deleteColumns", "", protection.deleteColumns() ? "0" : "1");
	attrs.addAttribute("", "", "deleteRows", "", protection.deleteRows() ? "0" : "1");
	attrs.addAttribute("", "", "formatCells", "", protection.formatCells() ? "0" : "1");
	attrs.addAttribute("", "", "formatColumns", "", protection.formatColumns() ? "0" : "1");
	attrs.addAttribute("", "", "formatRows", "", protection.formatRows() ? "0" : "1");
	attrs.addAttribute("", "", "insertColumns", "", protection.insertColumns() ? "0" : "1");
	attrs.addAttribute("", "", "insertHyperlinks", "", protection.insertHyperlinks() ? "0" : "1");
	attrs.addAttribute("", "", "insertRows", "", protection.insertRows() ? "0" : "1");
	attrs.addAttribute("", "", "objects", "", protection.objects() ? "0" : "1");
	attrs.addAttribute("", "", "pivotTables", "", protection.pivotTables() ? "0" : "1");
	attrs.addAttribute("", "", "scenarios", "", protection.scenarios() ? "0" : "1");
	attrs.addAttribute("", "", "selectLockedCells", "", protection.selectLockedCells() ? "0" : "1");
	attrs.addAttribute("", "", "selectUnlockedCells", "", protection.selectUnlockedCells() ? "0" : "1");
	attrs.addAttribute("", "", "sort", "", protection.sort() ? "0" : "1");
	

        XmlHelper.startElement(writer, "sheetProtection", attrs);
        writer.endElement("", "", "sheetProtection");
    }
    
    /**
     * Writes sheetData by pulling rows and cells from a RowSource: an ArrayRowSource when the
     * workbook's array-formula table covers this sheet, otherwise a WorksheetRowSource when the
     * sheet has rows. With neither source, an empty sheetData is written. Row attributes must be
     * queued before the row element is opened, because they go on it.
     */
    private void writeSheetData(XMLWriter writer, AttributesImpl attrs)
       throws SAXException, IOException
    {
      RowSource rowSource = null;
      if(worksheet.owner.formulaStore != null) 
      {
        ArrayFormulaTable aft = writerContext.workbook.formulaStore.arrayTable();
        if(aft != null && aft.contains(worksheet.sheetRef())) {
          rowSource = new ArrayRowSource(worksheet, aft);
        }
      }

      XmlHelper.startElement(writer, "sheetData", attrs);
      
      // A WorksheetRowSource is created only when no array source was chosen and the row list is
      // non-empty.
      if(rowSource == null && worksheet.grid.rows.rowList.size() > 0) {
        rowSource = new WorksheetRowSource(worksheet);
      }
		  
      if(rowSource != null) 
      {
        // Maps "row:column" of each shared-formula master to its si index. A new map is made on
        // every call, so indexes restart at 0 for each sheet.
        HashMap sharedFormulas = new HashMap();
        // While this stays set, an extra empty row is written after the last row
        boolean allRowsHaveCustomHeight = worksheet.hasCustomHeight();
      
        Row row = rowSource.nextRow();
        while (row != null)
        {
	  writerContext.workbook.refresh();
	  
          allRowsHaveCustomHeight = writeRowAttributes(writer, attrs, row, allRowsHaveCustomHeight);
	 
          XmlHelper.startElement(writer, "row", attrs);
	    
          // Cells are pulled until nextCell returns null; then the row is closed and the next row
          // is requested.
          Cell cell = rowSource.nextCell();
          while (cell != null)
          {
            writerContext.workbook.refresh();
            writeCell(writer, attrs, cell, sharedFormulas);
            
            cell = rowSource.nextCell();
                }

            writer.endElement("", "", "row");

            row = rowSource.nextRow();
        }
	
        // If we need to insert an additional row...
        if(allRowsHaveCustomHeight == true)
        {
          // With a last row index of 9, the last written row is r="10" and the extra empty row
          // gets r="11"; no row is added when the last index is 1048575 or above.
          int lastRowIndex = worksheet.grid.rows.rowList.last().index();
          if(lastRowIndex < 1048575) 
          {
            attrs.addAttribute("", "", "r", "", String.valueOf(lastRowIndex + 2));
            attrs.addAttribute("", "", "customHeight", "", "1");
            XmlHelper.startElement(writer, "row", attrs);
            writer.endElement("", "", "row");
          }
        }  
      }

      writer.endElement("", "", "sheetData");
    }
    // CT_Row
    // returns allRowsHaveCustomHeight
    private boolean writeRowAttributes(XMLWriter writer, AttributesImpl attrs, 
	Row row, boolean allRowsHaveCustomHeight)
      throws SAXException
    {	    
        // Output rows are numbered from 1, so index 0 becomes r="1".
        attrs.addAttribute("", "", "r", "", String.valueOf(row.index + 1));

	int rowStyle = row.style();
        // Style 15 is treated as the default and leaves out s and customFormat; any other style is
        // translated through the writer's style index.
        if (rowStyle != 15)
        {
            // Write only for non-default rows...
            attrs.addAttribute("", "", "s", "", String.valueOf(writerContext.styles.indexOf(rowStyle)));
            attrs.addAttribute("", "", "customFormat", "", "1");
        }
                        
        // ht (Row Height)	
        // Specifies the height of the row.
        attrs.addAttribute("", "", "ht", "", heightFormat.format(row.height()));

	// The caller threads the flag through every row, so a single custom-height row anywhere in the
	// sheet clears it for good.
	if(row.customHeight()) {
          attrs.addAttribute("", "", "customHeight", "", "1");
	  // Once a row is written with customHeight no extra
	  // empty row is written below the last row
          if (allRowsHaveCustomHeight)
          {
            allRowsHaveCustomHeight = false;
          }
        }

        // hidden (Hidden By User)
        // Specifies that the row is hidden from the user.
        if (row.hidden())
        {
	  // true
          attrs.addAttribute("", "", "hidden", "", "1");
        }
        // outlineLevel (Outline Level)
        // Specifies the outline/grouping level of a row.
	int outlineLevel = row.outlineLevel();
	// Level 0 means the row is not grouped and is omitted.
	if(outlineLevel != 0)
	{  
          attrs.addAttribute("", "", "outlineLevel", "", String.valueOf(outlineLevel));
	}
        
        return allRowsHaveCustomHeight;
    }
    /**
     * Writes one c element: r, then s unless the style is 15, then t from the value type, then an
     * optional f child and a v child. Value type 1 writes booleans as "1" or "0", types 2, 4 and 5
     * numbers, 3 strings, 6 rich-text indexes and 7 error text; any other type writes no t and no
     * v. sharedFormulas is read and updated here to link followers to masters written earlier in
     * the sheet.
     */
    private void writeCell(XMLWriter writer,
                             AttributesImpl attrs,
                             Cell cell,
                             HashMap sharedFormulas) 
      throws SAXException, IOException
    {
        attrs.addAttribute("", "", "r", "", cell.ref());

	int cellStyle = cell.style();
        if (cellStyle != 15)
        {
            // Write only for non-default cells...
            attrs.addAttribute("", "", "s", "", String.valueOf(writerContext.styles.indexOf(cellStyle)));
        }
        
        String typeValue = null;
        String contentValue = null;
	
	switch (cell.valueType()) {
		   
		   case 1:
		       typeValue = "b";
	               // The value must be a Boolean object for this cast to succeed.
	               contentValue = (((Boolean)cell.value()).booleanValue() ? "1" : "0");
		   break;
               
                case 2:
		     typeValue = "n";
                     contentValue = String.valueOf(cell.number());
               break;
               
               case 3:
                    if(cell.isFormula())
                    {
		        typeValue = "str";
   		        // A formula with a string result writes its text inline as str and never goes
   		        // through the shared-string table.
   		        contentValue = ((SharedString) cell.value()).text;
		    }
		    else 
		    {
                        SharedString sstRef = (SharedString) cell.value();
                        // The code treats this index as marking an inline string: when a
                        // shared-string table exists the text is added to it and the returned
                        // index is written with t="s", otherwise the text is written inline with
                        // t="str".
                        if(sstRef.index() == 268435455) // assume inline
                        {
                          if(writerContext.sharedStrings.sst != null)
			  {	
		            typeValue = "s";
		            contentValue = String.valueOf(writerContext.sharedStrings.add(sstRef.text));
			  } 
			  else 
			  {
		            typeValue = "str";
		            contentValue = sstRef.text;
			  }
                        } 
                        else
                        {
                            // Use a shared string
		            typeValue = "s";
                            // Strings that already hold a table index keep it unchanged.
                            contentValue = String.valueOf(sstRef.index());
		        }
                    }
	       break;

               case 4:
               case 5:
		     typeValue = "n";
		     contentValue = String.valueOf(cell.value());
	       break;
	      
	      case 6:
		   typeValue = "s";
		   contentValue = String.valueOf(((RichIndex) cell.value()).index());
               break;
	       
	      case 7:
	           typeValue = "e";
	           
		   contentValue = (String) cell.error();
	      break;

	      default:
	      break;
	}

	// t is left out for unknown value types; a t queued later by the formula branch belongs to f,
	// not to c.
	if(typeValue != null) {
          attrs.addAttribute("", "", "t", "", typeValue);
        }   
	
        XmlHelper.startElement(writer, "c", attrs);

        // CT_CellFormula
        if (cell.isFormula())
        {
	  Formula formula = (Formula) cell.formula;
	  switch(formula.type())
	  {
	      case 2:
	        // The si index is the number of masters registered so far, so the first shared master
	        // in a sheet gets "0" and the next "1". The key is registered even when the formula
	        // text is empty.
	        String index = String.valueOf(sharedFormulas.size());
	        sharedFormulas.put(cell.row() + ":" + cell.column(), index);

	        String formulaString = cell.formulaText();
	        if (formulaString != null && formulaString.length() > 0)
                {
                    // shared formula master
	            attrs.addAttribute("", "", "ca", "", "1");
	            attrs.addAttribute("", "", "t", "", "shared"); // type
	            attrs.addAttribute("", "", "ref", "", RefFormatter.format(((RangeRef) formula.ref).range)); // ref
	            attrs.addAttribute("", "", "si", "", index); // sharedIndex
	            XmlHelper.startElement(writer, "f", attrs);
		    // substring(1) drops the first character of formulaText before formatting, as in the
		    // array and plain branches.
		    writer.write(RefFormatter.format(formulaString.substring(1)));
		    writer.endElement("", "", "f");
                }
	      break;
	      
	      
	      case 1:
	        formulaString = cell.formulaText();
	        if (formulaString != null && formulaString.length() > 0)
                {
                    // array formula master
	            attrs.addAttribute("", "", "t", "", "array"); // type
	            attrs.addAttribute("", "", "ref", "", RefFormatter.format(((RangeRef) formula.ref).range)); // ref
	            XmlHelper.startElement(writer, "f", attrs);
		    writer.write(RefFormatter.format(formulaString.substring(1)));
                    writer.endElement("", "", "f");
		}
	     break;
	      
	      default:
	        // A follower writes an f element with only ca, t and si, and only when its master is a
	        // shared formula already registered in sharedFormulas. A follower reached before its
	        // master, or whose master is not a shared formula, gets no f element, so the row
	        // source must visit masters first.
	        Cell leader = cell.sharedMaster();
	        if(leader != null) 
		{
	          // We have a shared formula master....
		  if(leader.isFormula()) {
		    formula = (Formula) leader.formula;
		    if(formula.type() == 2) {
                      String sharedIndex = (String) sharedFormulas.get(
    		        leader.row() + ":" + leader.column());
	              if (sharedIndex != null)
                      {
                      // shared formula follower
                          attrs.addAttribute("", "", "ca", "", "1");
	                  attrs.addAttribute("", "", "t", "", "shared"); // type
                          attrs.addAttribute("", "", "si", "", sharedIndex); // sharedIndex
                          XmlHelper.startElement(writer, "f", attrs);
                          writer.endElement("", "", "f");
                      }
		    }
		  }
		}
	        else
                {
        	      // Simple formula
		      formulaString = cell.formulaText();
	      	      // A cell with neither a master nor a shared or array type is written as a plain
	      	      // formula with its full text.
	      	      if (formulaString != null && formulaString.length() > 0)
                      {
                        attrs.addAttribute("", "", "ca", "", "1");
	                XmlHelper.startElement(writer, "f", attrs);
                        writer.write(RefFormatter.format(formulaString.substring(1)));
                        writer.endElement("", "", "f");
                      } 
		}
	      break;
	      
	      }
	    }
            
            // contentValue stays null for unknown value types, which leaves the cell without v.
            if (contentValue != null)
            {
	        XmlHelper.startElement(writer, "v", attrs);
                writer.write(RefFormatter.format(contentValue));
                writer.endElement("", "", "v");
            }

            writer.endElement("", "", "c");
    }

    /**
     * Writes cols by merging runs of columns into single col elements. A column joins the current
     * run when differenceFrom against the run's first column equals the run length so far and
     * sameAs holds; otherwise the run is written and a new one starts. A first column at index 3
     * followed by two matching columns that give 1 and then 2 produces one col with min 4 and max
     * 6. An empty list writes no cols element.
     */
    private static void writeCols(XMLWriter writer, AttributesImpl attrs, SheetInfo info)  
        throws SAXException 
    {
        
	Worksheet ws = info.worksheet;
	ColumnsInfo cInfo = ws.grid.columns;
	
	if(cInfo.list.size() < 1) {
	  return;
	}
	
	// Column styles are translated through the style index kept with the sheet's column info, not
	// the writer-wide one used for rows and cells.
	StyleIndex sidx = info.columnInfo.styleIndex;

	XmlHelper.startElement(writer, "cols", attrs);

	// Group columns with identical properties...
	Iterator it = cInfo.list.iterator();
	
	// Start the first group...
	int count = 1;
	// The list is known to be non-empty here, so its first entry seeds the first run.
	ColumnInfo columnInfo = (ColumnInfo) it.next();

	while(it.hasNext()) 
	{
	  ColumnInfo col = (ColumnInfo) it.next();
	  // If col extends or duplicates...
    	  int rpt = col.differenceFrom(columnInfo);
	  if ((rpt == count)  && col.sameAs(columnInfo)) {
	   ++count;
	  } else {
	   writeCol(writer, attrs, columnInfo, count, sidx);
	   columnInfo = col;
	   count = 1;
	  }
	}
	
	// Write the last group
	writeCol(writer, attrs, columnInfo, count, sidx);
	writer.endElement("", "", "cols");
    }
        
    // style is column style
    private static void writeCol(XMLWriter writer, AttributesImpl attrs, 
      ColumnInfo columnInfo, int count, StyleIndex sidx)
      throws SAXException
    {
      // min and max are 1-based and inclusive, so a run starting at index 3 with count 3 covers
      // columns 4 to 6. width and customWidth are always written; style only when the lookup does
      // not return -1; hidden and outlineLevel only when set.
      attrs.addAttribute("", "", "min", "", String.valueOf(columnInfo.index + 1));
      int style = sidx.indexOf(columnInfo.style());
      attrs.addAttribute("", "", "max", "", String.valueOf(columnInfo.index + count));
      attrs.addAttribute("", "", "width", "", String.valueOf(columnInfo.width()));
      if(style != -1) {
         attrs.addAttribute("", "", "style", "", String.valueOf(style));
      }
      
      if(columnInfo.hidden()) {
         attrs.addAttribute("", "", "hidden", "", "1");
      }
      attrs.addAttribute("", "", "customWidth", "", "1");
      
      if(columnInfo.outlineLevel() != 0) {
         attrs.addAttribute("", "", "outlineLevel", "", String.valueOf(columnInfo.outlineLevel()));
      }

      XmlHelper.startElement(writer, "col", attrs);
      writer.endElement("", "", "col");
    }
    /**
     * Writes sheetViews with a single sheetView, an optional pane and one or more selection
     * children. sheetViews is opened before any attribute is queued, so everything added
     * afterwards, up to the next start, lands on sheetView. When the sheet stores no selections,
     * one selection is written that uses the active cell as both activeCell and sqref.
     */
    void writeSheetViews(XMLWriter writer, AttributesImpl attrs, Worksheet ws)
       throws SAXException
    {
      
      XmlHelper.startElement(writer, "sheetViews", attrs);

      if(!ws.showGridLines()) {
         attrs.addAttribute("", "", "showGridLines", "", "0");
      }
      if(!ws.showRowColHeaders()) {
         attrs.addAttribute("", "", "showRowColHeaders", "", "0");
      }
      
      // if there is an outline and default row height < 1.5,
      double defRowHeight = ws.grid.defaultRowHeight();

      // Outline symbols are hidden only when the sheet has an outline and the default row height
      // is below 1.5; a sheet without outline levels never gets showOutlineSymbols.
      if((this.outlineRowLevel != 0 || this.outlineColLevel != 0) 
             && (defRowHeight < 1.5))
      {
        attrs.addAttribute("", "", "showOutlineSymbols", "", "0");
      }
      
      if(ws.isTabSelected() || ws.isTabSelectedAlt()) {
        attrs.addAttribute("", "", "tabSelected", "", "1");
      }
      
      attrs.addAttribute("", "", "workbookViewId", "", "0");
      
      if(ws.isPageBreakPreview()) {
        attrs.addAttribute("", "", "view", "", "pageBreakPreview");
      }
      
      if(ws.zoomScale != 100) {
        attrs.addAttribute("", "", "zoomScale", "", String.valueOf(ws.zoomScale));
      }
      
      // topLeftCell joins the column text from RefFormatter with the 1-based row, so a topRow of 4
      // ends in 5.
      attrs.addAttribute("", "", "topLeftCell", "", RefFormatter.format(ws.topLeft(), null).append(ws.topRow() + 1).toString());
      
      XmlHelper.startElement(writer, "sheetView", attrs);

      PaneInfo pane = ws.pane;
      if(pane != null) 
      {
        // A split of 0 on either axis is left out; frozen and unfrozen panes write the same split
        // value.
        if(pane.xSplit != 0)
        {
          if(pane.frozen) {
            attrs.addAttribute("", "", "xSplit", "", String.valueOf(pane.xSplit));
          } else {
            attrs.addAttribute("", "", "xSplit", "", String.valueOf(pane.xSplit));
          }
        }

        if(pane.ySplit != 0)
        {
          if(pane.frozen) {
            attrs.addAttribute("", "", "ySplit", "", String.valueOf(pane.ySplit));
          } else {
            attrs.addAttribute("", "", "ySplit", "", String.valueOf(pane.ySplit));
          }
        }

        String activePane = XmlEnums.paneName(pane.paneType);
        attrs.addAttribute("", "", "topLeftCell", "", 
    	    RefFormatter.format(pane.column, null).append(pane.row + 1).toString());

        attrs.addAttribute("", "", "activePane", "", activePane);
        // state is written only for frozen panes, as frozen or frozenSplit depending on
        // frozenState; an unfrozen pane gets no state attribute.
        if(pane.frozen) 
        {
           if(pane.frozenState) {
             attrs.addAttribute("", "", "state", "", "frozen");
           }
           else {
             attrs.addAttribute("", "", "state", "", "frozenSplit");
           }
        }
        XmlHelper.startElement(writer, "pane", attrs);
        writer.endElement("", "", "pane");
      }

      if(ws.selections == null || ws.selections.list.size() <= 0)
      {
        attrs.addAttribute("", "", "activeCell", "", ws.activeCell());
        attrs.addAttribute("", "", "sqref", "", ws.activeCell());
        XmlHelper.startElement(writer, "selection", attrs);
        writer.endElement("", "", "selection");
      } 
      else 
      {
        for(Selection selection : ws.selections.list)
        {
    	  attrs.addAttribute("", "", "pane", "", XmlEnums.paneName(selection.pane));
    	  attrs.addAttribute("", "", "activeCell", "", 
	     CellAddress.of(selection.activeColumn, selection.activeRow));

          // sqref is written only for selections that list cells; otherwise the selection carries
          // just pane and activeCell.
          int cellCount = selection.cells.size();
          if(cellCount > 0)
	  {
    	    attrs.addAttribute("", "", "sqref", "", 
	        RefFormatter.format(selection.cells, 0, cellCount));
	  }
          XmlHelper.startElement(writer, "selection", attrs);
          writer.endElement("", "", "selection");
        }
      }
      writer.endElement("", "", "sheetView");
      writer.endElement("", "", "sheetViews");

    }
    /**
     * Builds the dimension ref from the sheet's rows. The row span runs from the first to the last
     * entry in rowList; the column span runs from leftColumn to the largest last-cell column of
     * any row. leftColumn starts at 0 and is only lowered by a smaller first-cell column. Rows
     * without cells are ignored, and a sheet with no rows returns "A1:A1".
     */
    private String computeDimension(SheetInfo info)
    {
        if (worksheet.grid.rows.rowList.size() < 1) {
            return "A1:A1";
	}

	short leftColumn = 0;
	short rightColumn = 0;
        for(Row row : worksheet.grid.rows.rowList) {
	  Cell cell = row.cells.first();
	  if(cell != null) {
	    int col = cell.column();
	    if(leftColumn > col) {
	      leftColumn = (short) col;
	    }
	    
	    col = row.cells.last().column();
	    if(rightColumn < col) {
	      rightColumn = (short) col;
	    }
	  }
	}
      
       return RefFormatter.format(leftColumn, rightColumn, 
              worksheet.grid.rows.rowList.first().index(), worksheet.grid.rows.rowList.last().index());
    }
    
       
    /**
     * Writes sheetFormatPr with defaultColWidth when the sheet uses a default column width and
     * baseColWidth otherwise, never both. defaultRowHeight is always written, customHeight only
     * when the sheet has one, and the outline levels computed in the constructor only when
     * non-zero.
     */
    private void writeSheetFormatPr(XMLWriter writer, AttributesImpl attrs, SheetInfo info)
            throws SAXException
    {
               
	if(info.worksheet.useDefaultColWidth) {
          attrs.addAttribute("", "", "defaultColWidth", "", 
            String.valueOf(info.worksheet.defaultColumn().width()));
	} else {
          attrs.addAttribute("", "", "baseColWidth", "", 
             String.valueOf(info.worksheet.baseColWidth()));
	}
        
        attrs.addAttribute("", "", "defaultRowHeight", "", 
            String.valueOf(info.worksheet.grid.defaultRowHeight()));
      

        // customHeight	(Custom Height)	
        // Specifies that the default row height is custom for the sheet.
        if(info.worksheet.hasCustomHeight()) {
          attrs.addAttribute("", "", "customHeight", "", "1");
        }
        
        if(outlineRowLevel != 0) {
          attrs.addAttribute("", "", "outlineLevelRow", "", String.valueOf(outlineRowLevel));
        }
        
        if(outlineColLevel != 0) {
           attrs.addAttribute("", "", "outlineLevelCol", "", String.valueOf(outlineColLevel));
        }
        
        XmlHelper.startElement(writer, "sheetFormatPr", attrs);
        writer.endElement("", "", "sheetFormatPr");
    }
    /**
     * Returns the highest row outline level, or 0 for a sheet without rows or without grouping.
     * The scan stops at the first row whose index exceeds 1048575, so rows after it are not
     * considered.
     */
    private final int maxOutlineRow()
    {
      if(worksheet.grid.rows.rowList.size() < 1) {
        return 0;
      }
      
      int maxLevel = 0;

      Iterator it = worksheet.grid.rowIterator();
      while(it.hasNext()) 
      {
        Row row = (Row) it.next();
        if(row.index() > 1048575) {
          break;
        } 
	
	int level = row.outlineLevel();
        if(level > maxLevel) {
          maxLevel = level;
        }
      }

      return maxLevel;
    }

    /**
     * Same scan for columns: returns the highest column outline level, stopping at the first
     * column whose index exceeds 16383, and 0 for an empty column list.
     */
    private final int maxOutlineCol() 
    {
      if(worksheet.grid.columns.list.size() < 1) {
        return 0;
      }
      
      int maxLevel = 0;
      Iterator it = worksheet.grid.columns.list.iterator();
      
      while(it.hasNext())
      {
         ColumnInfo col = (ColumnInfo) it.next();
	 if(col.index > 16383) {
	   break;
	 }

	 int level = col.outlineLevel();
         if(maxLevel < level)
         {
           maxLevel = level;
         }

      }
      
      return maxLevel;
    }
}
