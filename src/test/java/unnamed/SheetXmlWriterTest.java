/*
 * Checks that SheetXmlWriter, built from a WriterContext and a SheetInfo, turns a Worksheet model
 * into worksheet XML. Each test fills a sheet through the model's public fields and writes it
 * through a dom4j XMLWriter. It then checks the text, either by substring with assertHas or by
 * parsing it and comparing the root's child names. fullSheet sets every supported part; the
 * ordering test uses it as built, and the protection test changes some of its parts. Each test
 * makes its own Workbook, so no model state carries from one test to the next.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.junit.jupiter.api.Test;

class SheetXmlWriterTest {
    /** A sheet with one of each part that the writer supports. */
    private static Worksheet fullSheet() {
        // The sheet belongs to a new Workbook, so info.worksheet.owner later gives this workbook
        // to the default WriterContext.
        Worksheet ws = new Workbook().addSheet("S");
        ws.cell(0, 0).setValue(1.5);
        ws.grid.columns.column(0).width = 12;
        ws.extras = new SheetExtras();
        ws.extras.codeName = "Sheet1";
        ws.extras.rawContent = "<customSheetViews/>";
        ws.extras.oleObjects.add(new OleObject());
        ws.extras.controls.add(new Control("1025", "rId4", "Button 1"));
        // This relationship has the table type and a target ending in .xml, which is what lets the
        // ordering test see a tableParts element.
        ws.extras.tableParts.add(new Relationship("rId5", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/table", "../tables/table1.xml"));
        ws.extras.extensions.add("<ext uri=\"{test}\"/>");
        ws.tabColor = new ArgbColor(0xFF00FF00);
        // The second argument is expected back as password="cbeb", its low 16 bits in lowercase
        // hex (0x1CBEB & 0xFFFF = 0xCBEB).
        ws.protection = new SheetProtection(false, 0x1CBEB, true, false, false, false, false, false, false, false,
            false, false, false, false, true, true, false);
        // Range(0, 0, 9, 2) spans rows 0 to 9 and columns 0 to 2, written as ref A1:C10.
        ws.autoFilter = new AutoFilter(new Range(0, 0, 9, 2));
        // CellRange takes first row, first column, last row, last column, all zero-based, so (1,
        // 0, 1, 1) is A2:B2.
        ws.mergedCells.add(new CellRange(1, 0, 1, 1));
        ws.conditionalFormats = new ConditionalFormats();
        CfRange cf = new CfRange();
        cf.cells.add(new CellRange(2, 1, 4, 1));
        cf.rules.add(new CfRule(2));
        ws.conditionalFormats.ranges.add(cf);
        DataValidation dv = new DataValidation();
        dv.cells.add(new CellRange(0, 0, 0, 0));
        ws.dataValidations.list.add(dv);
        ws.rowBreaks = new RowBreaks();
        // The expected brk has max 16383, the last column index, whatever third argument is given
        // here.
        ws.rowBreaks.breaks.add(new RowBreak(10, 0, 255));
        ws.colBreaks = new ColBreaks();
        // The expected brk has max 1048575, the last row index.
        ws.colBreaks.breaks.add(new ColBreak(3, 0, 65535));
        return ws;
    }

    private static SheetInfo info(Worksheet ws) {
        return new SheetInfo(ws, new StyleIndex());
    }

    private static String write(SheetInfo info) throws Exception {
        // This overload builds a default context from the sheet's workbook; tests that need to
        // change the context build their own and call the two-argument form.
        return write(new WriterContext(info.worksheet.owner), info);
    }

    private static String write(WriterContext context, SheetInfo info) throws Exception {
        StringWriter out = new StringWriter();
        OutputFormat format = new OutputFormat();
        // Without the declaration the string holds only the worksheet element, so a substring
        // check can end at </worksheet>.
        format.setSuppressDeclaration(true);
        XMLWriter writer = new XMLWriter(out, format);
        new SheetXmlWriter(context, info).writeSheet(writer);
        // Flushing pushes any text the XMLWriter still holds into the StringWriter before it is
        // read.
        writer.flush();
        return out.toString();
    }

    private static void assertHas(String xml, String... parts) {
        for (String part : parts) {
            // The message is a supplier, so the whole XML is joined into it only when the check
            // fails.
            assertTrue(xml.contains(part), () -> part + " not in " + xml);
        }
    }

    @Test
    void writesTheChildrenInSchemaOrder() throws Exception {
        SheetInfo info = info(fullSheet());
        // fitToPage is expected both as pageSetUpPr fitToPage="1" inside sheetPr and as fitToWidth
        // and fitToHeight of 1 in pageSetup.
        info.worksheet.printOptions.fitToPage = true;
        info.printSettings.header = "&CTitle";
        // Setting these three relationship ids is what makes the drawing, legacyDrawing and
        // legacyDrawingHF elements appear.
        info.drawingRel.relId = "rId1";
        info.legacyDrawingRel.relId = "rId2";
        info.legacyDrawingHFRel.relId = "rId3";
        info.hyperlinks.add(new HyperlinkEntry(new RangeRef(new CellRange(0, 0, 0, 0)), "rId6", 1));

        String xml = write(info);

        List<String> names = new ArrayList<>();
        // Only the root's direct children are collected, so the order check covers top-level
        // elements and not their contents.
        for (Element e : DocumentHelper.parseText(xml).getRootElement().elements()) {
            names.add(e.getName());
        }
        // customSheetViews comes from the extras rawContent string and is expected between
        // autoFilter and mergeCells.
        assertEquals(List.of("sheetPr", "dimension", "sheetViews", "sheetFormatPr", "cols", "sheetData", "sheetProtection",
            "autoFilter", "customSheetViews", "mergeCells", "conditionalFormatting", "dataValidations", "hyperlinks",
            "printOptions", "pageMargins", "pageSetup", "headerFooter", "rowBreaks", "colBreaks", "drawing", "legacyDrawing",
            "legacyDrawingHF", "oleObjects", "controls", "tableParts", "extLst"), names);
        assertHas(xml, "<sheetPr codeName=\"Sheet1\"><tabColor rgb=\"FF00FF00\"></tabColor><pageSetUpPr fitToPage=\"1\">",
            "<pageSetup paperSize=\"1\" fitToWidth=\"1\" fitToHeight=\"1\" orientation=\"portrait\">",
            "<headerFooter><oddHeader>&amp;CTitle</oddHeader></headerFooter>",
            "<hyperlink ref=\"A1\" r:id=\"rId6\">", "<tablePart r:id=\"rId5\">", "<control shapeId=\"1025\" r:id=\"rId4\" name=\"Button 1\">");
    }

    @Test
    void writesEachKindOfValueAndFormula() throws Exception {
        Worksheet ws = new Workbook().addSheet("S");
        // A true boolean is expected as t="b" with value 1, and the integer 42 as t="n".
        ws.cell(0, 0).setValue(true);
        ws.cell(0, 1).setValue(42);
        ws.cell(0, 2).setValue("inline");
        // valueType 6 with a RichIndex is expected as a shared-string reference, t="s" with index
        // 7.
        ws.cell(0, 3).value = new RichIndex(7);
        ws.cell(0, 3).valueType = 6;
        ws.cell(0, 4).value = "#DIV/0!";
        // valueType 7 marks an error value, written as t="e" with the text unchanged.
        ws.cell(0, 4).valueType = 7;
        Cell array = ws.cell(1, 0);
        array.formulaText = "=A1:B1*2";
        // Formula kind 1 is expected as an array formula over A2:B2, with the leading "=" dropped
        // from the text.
        array.formula = new Formula(1, new RangeRef(new CellRange(1, 0, 1, 1)));
        Cell master = ws.cell(2, 0);
        master.formulaText = "=B1+1";
        // Formula kind 2 makes this cell the master of a shared group over A3:A4; as the only
        // group, it gets si 0.
        master.formula = new Formula(2, new RangeRef(new CellRange(2, 0, 3, 0)));
        Cell follower = ws.cell(3, 0);
        follower.formula = new Formula(0, null);
        // The follower has no formula text; through sharedMaster it is written as a bare shared f
        // element with the master's si 0 and no ref.
        follower.sharedMaster = master;
        WriterContext context = new WriterContext(ws.owner);
        // With the shared string table set to null, the plain string "inline" is expected as
        // t="str" with its text in v.
        context.sharedStrings.sst = null;

        String xml = write(context, info(ws));

        // Cells reach column E and row 4, which gives the dimension A1:E4.
        assertHas(xml, "<dimension ref=\"A1:E4\">",
            "<c r=\"A1\" t=\"b\"><v>1</v></c><c r=\"B1\" t=\"n\"><v>42</v></c><c r=\"C1\" t=\"str\"><v>inline</v></c>"
                + "<c r=\"D1\" t=\"s\"><v>7</v></c><c r=\"E1\" t=\"e\"><v>#DIV/0!</v></c>",
            "<c r=\"A2\"><f t=\"array\" ref=\"A2:B2\">A1:B1*2</f></c>",
            "<c r=\"A3\"><f ca=\"1\" t=\"shared\" ref=\"A3:A4\" si=\"0\">B1+1</f></c>",
            "<c r=\"A4\"><f ca=\"1\" t=\"shared\" si=\"0\"></f></c>");
    }

    @Test
    void writesRowsColumnsAndTheSheetView() throws Exception {
        Worksheet ws = new Workbook().addSheet("S");
        ws.cell(0, 0).setValue(1.0);
        // The first row in rowList is the one created by cell(0, 0).
        Row row = ws.grid.rows.rowList.first();
        row.hidden = true;
        row.outlineLevel = 2;
        row.height = 20.25;
        row.customHeight = true;
        // The sheet-level flag gives sheetFormatPr customHeight="1"; outlineLevelRow 2 comes from
        // the row's outline level.
        ws.customHeight = true;
        for (int c = 1; c <= 3; c++) {
            // Column indexes are zero-based and col min and max are one-based, so columns 1 to 3
            // with equal width collapse into one col from 2 to 4.
            ws.grid.columns.column(c).width = 20;
        }
        // A hidden column with no width set is expected with the default width 8.43 in its own
        // col.
        ws.grid.columns.column(4).hidden = true;
        // Column 5 is untouched, so column 6 cannot join the run before it and is written alone as
        // min and max 7.
        ws.grid.columns.column(6).width = 20;
        ws.pane = new PaneInfo();
        ws.pane.ySplit = 1;
        ws.pane.row = 1;
        // With ySplit 1 and row 1, the pane's topLeftCell is A2; paneType 2 is expected as
        // activePane bottomLeft.
        ws.pane.paneType = 2;
        ws.pane.frozen = true;
        ws.pane.frozenState = true;
        ws.showGridLines = false;
        ws.zoomScale = 150;

        String xml = write(info(ws));

        assertHas(xml, "<sheetView showGridLines=\"0\" tabSelected=\"1\" workbookViewId=\"0\" zoomScale=\"150\" topLeftCell=\"A1\">"
                + "<pane ySplit=\"1\" topLeftCell=\"A2\" activePane=\"bottomLeft\" state=\"frozen\"></pane>"
                + "<selection activeCell=\"A1\" sqref=\"A1\"></selection>",
            "<sheetFormatPr baseColWidth=\"8\" defaultRowHeight=\"15.0\" customHeight=\"1\" outlineLevelRow=\"2\">",
            "<col min=\"2\" max=\"4\" width=\"20.0\" style=\"0\" customWidth=\"1\"></col>"
                + "<col min=\"5\" max=\"5\" width=\"8.43\" style=\"0\" hidden=\"1\" customWidth=\"1\"></col>"
                + "<col min=\"7\" max=\"7\" width=\"20.0\" style=\"0\" customWidth=\"1\"></col>",
            "<row r=\"1\" ht=\"20.25\" customHeight=\"1\" hidden=\"1\" outlineLevel=\"2\">",
            // A row written with customHeight means no empty row is added after the last.
            "</row></sheetData>");
    }

    @Test
    void writesDataValidations() throws Exception {
        Worksheet ws = new Workbook().addSheet("S");
        DataValidation list = new DataValidation();
        // Type 3 is written as list, and formula1 is wrapped in double quotes.
        list.type = 3;
        list.formula1 = "Yes,No";
        list.allowBlank = true;
        list.promptTitle = "Pick";
        list.prompt = "Yes or no";
        list.cells.add(new CellRange(0, 0, 3, 0));
        DataValidation whole = new DataValidation();
        whole.type = 1;
        // errorStyle 1 is written as warning.
        whole.errorStyle = 1;
        whole.formula1 = "1";
        whole.formula2 = "=B1";
        whole.error = "Out of range";
        // Eight entries for six validations means these 250 single-cell ranges become three
        // entries, the last running from B201 to B250, which fits 100 ranges per entry.
        for (int r = 0; r < 250; r++) {
            whole.cells.add(new CellRange(r, 1, r, 1));
        }
        DataValidation greater = new DataValidation();
        greater.type = 2;
        greater.operator = 4;
        greater.formula1 = "0.5";
        greater.formula2 = "9";
        greater.cells.add(new CellRange(0, 2, 0, 2));
        DataValidation any = new DataValidation();
        // With operator -1 and no type set, only the sqref is expected; formula1 is dropped.
        any.operator = -1;
        any.formula1 = "1";
        any.cells.add(new CellRange(0, 3, 0, 3));
        // Dates and times are computed from their formulas; a time keeps only its fraction of a day.
        DataValidation date = new DataValidation();
        date.type = 4;
        date.operator = 6;
        // formula1 is expected as the serial number 45292.0, the value the formula computes.
        date.formula1 = "DATE(2024,1,1)";
        date.cells.add(new CellRange(0, 4, 0, 4));
        DataValidation time = new DataValidation();
        time.type = 5;
        time.operator = 7;
        // The formula gives 1.75, and only 0.75 is expected in the output.
        time.formula1 = "1+0.75";
        time.cells.add(new CellRange(0, 5, 0, 5));
        ws.dataValidations.list.addAll(List.of(list, whole, greater, any, date, time));

        String xml = write(info(ws));

        assertHas(xml, "<dataValidations count=\"8\">",
            "<dataValidation type=\"list\" allowBlank=\"1\" promptTitle=\"Pick\" prompt=\"Yes or no\" sqref=\"A1:A4\">"
                + "<formula1>\"Yes,No\"</formula1></dataValidation>",
            "<dataValidation errorStyle=\"warning\" type=\"whole\" error=\"Out of range\" sqref=\"B201 ",
            "B250\"><formula1>1</formula1><formula2>=B1</formula2></dataValidation>",
            // Only between and notBetween take a second formula.
            "<dataValidation type=\"decimal\" operator=\"greaterThan\" sqref=\"C1\"><formula1>0.5</formula1></dataValidation>",
            "<dataValidation sqref=\"D1\"></dataValidation>",
            "<dataValidation type=\"date\" operator=\"greaterThanOrEqual\" sqref=\"E1\"><formula1>45292.0</formula1>",
            "<dataValidation type=\"time\" operator=\"lessThanOrEqual\" sqref=\"F1\"><formula1>0.75</formula1>");
        // The trailing space keeps the dataValidations container tag out of the count.
        assertEquals(8, xml.split("<dataValidation ").length - 1);
    }

    @Test
    void writesConditionalFormats() throws Exception {
        Worksheet ws = new Workbook().addSheet("S");
        CfRange range = new CfRange();
        range.cells.add(new CellRange(1, 1, 5, 1));
        range.cells.add(new CellRange(1, 3, 5, 3));
        CfRule cellIs = new CfRule(1);
        // operatorRaw 0 is written as between, with both formulas and the "=" stripped from "=1".
        cellIs.operatorRaw = 0;
        cellIs.formula1 = "=1";
        cellIs.formula2 = "10";
        cellIs.dxfId = 0;
        cellIs.stopIfTrue = true;
        CfRule contains = new CfRule(9);
        // The containsText formula is built from this text and the top-left cell of the range's
        // first block, B2.
        contains.text = "ab";
        // Only this rule sets a priority; the other rules are asserted with priority 1.
        contains.priority = 2;
        CfRule top = new CfRule(6);
        top.detail = new Top10Rule(5, true, true);
        CfRule below = new CfRule(18);
        below.detail = new AboveAverageRule(false, true, 1);
        CfRule today = new CfRule(17);
        // timePeriod 1 is written as today, with a FLOOR against TODAY() formula on B2.
        today.timePeriod = 1;
        CfRule scale = new CfRule(3);
        // The expected cfvos are min and max with val 0, even though the third one is given 7, and
        // a percentile with "=50" becomes val 50 with gte="0". The null color is written as
        // auto="1".
        scale.detail = new ColorScale(new Cfvo(true, 3, null), new Cfvo(false, 5, "=50"), new Cfvo(true, 2, 7),
            new ArgbColor(0xFFFF0000), new ArgbColor(null), new ArgbColor(0xFF00FF00));
        CfRule bar = new CfRule(4);
        DataBar dataBar = new DataBar(new Cfvo(true, 3, null), new Cfvo(true, 2, null), new ArgbColor(0xFF638EC6));
        dataBar.minLength = 0;
        dataBar.showValue = false;
        bar.detail = dataBar;
        CfRule icons = new CfRule(5);
        // IconSet(3) is written as 3TrafficLights1.
        IconSet set = new IconSet(3);
        set.reverse = true;
        set.cfvos.list.add(new Cfvo(true, 1, 0));
        set.cfvos.list.add(new Cfvo(true, 1, 33));
        icons.detail = set;
        range.rules.addAll(List.of(cellIs, contains, top, below, today, scale, bar, icons));
        ws.conditionalFormats = new ConditionalFormats();
        ws.conditionalFormats.ranges.add(range);
        CfRange far = new CfRange();
        far.cells.add(new CellRange(40000, 1, 40000, 1));
        // The same rule object is reused on a far range; its formula then points at B40001, the
        // top-left cell of that range.
        far.rules.add(contains);
        ws.conditionalFormats.ranges.add(far);

        String xml = write(info(ws));

        assertHas(xml, "<conditionalFormatting sqref=\"B2:B6 D2:D6\">",
            "<cfRule type=\"cellIs\" priority=\"1\" dxfId=\"0\" operator=\"between\" stopIfTrue=\"1\"><formula>1</formula><formula>10</formula></cfRule>",
            "<cfRule type=\"containsText\" priority=\"2\" operator=\"containsText\" text=\"ab\"><formula>NOT(ISERROR(SEARCH(\"ab\",B2)))</formula></cfRule>",
            "<cfRule type=\"top10\" priority=\"1\" rank=\"5\" bottom=\"1\" percent=\"1\"></cfRule>",
            "<cfRule type=\"aboveAverage\" priority=\"1\" aboveAverage=\"0\" equalAverage=\"1\" stdDev=\"1\"></cfRule>",
            "<cfRule type=\"timePeriod\" priority=\"1\" timePeriod=\"today\"><formula>FLOOR(B2,1)=TODAY()</formula></cfRule>",
            "<colorScale><cfvo type=\"min\" val=\"0\"></cfvo><cfvo gte=\"0\" type=\"percentile\" val=\"50\"></cfvo><cfvo type=\"max\" val=\"0\"></cfvo>"
                + "<color rgb=\"FFFF0000\"></color><color auto=\"1\"></color><color rgb=\"FF00FF00\"></color></colorScale>",
            "<dataBar minLength=\"0\" showValue=\"0\"><cfvo type=\"min\" val=\"0\"></cfvo><cfvo type=\"max\" val=\"0\"></cfvo><color rgb=\"FF638EC6\"></color></dataBar>",
            "<iconSet iconSet=\"3TrafficLights1\" reverse=\"1\"><cfvo type=\"percent\" val=\"0\"></cfvo><cfvo type=\"percent\" val=\"33\"></cfvo></iconSet>",
            "<formula>NOT(ISERROR(SEARCH(\"ab\",B40001)))</formula>");
    }

    @Test
    void writesProtectionFilterMergesBreaksAndLinks() throws Exception {
        Worksheet ws = fullSheet();
        ws.mergedCells.add(new CellRange(5, 5, 5, 5));
        ws.autoFilter.columns.add(null);
        // The null filter column is skipped, so this one gets colId 1; its "&" is escaped in the
        // filter value.
        ws.autoFilter.columns.add(new FilterColumn("a&b"));
        ws.autoFilter.sortState = new SortState(new CellRange(1, 0, 9, 2));
        SortCondition byValue = new SortCondition(new CellRange(1, 1, 9, 1));
        // direction 2 is expected as descending="1".
        byValue.direction = 2;
        CellColorSort byColor = new CellColorSort(new CellRange(1, 2, 9, 2));
        byColor.cellColor = true;
        // cellColor with dxfId 3 is expected as sortBy="cellColor" with that dxfId.
        byColor.dxfId = 3;
        ws.autoFilter.sortState.conditions.addAll(List.of(byValue, byColor));
        // The first relationship now has type "x", and the added one targets a .bin part, so
        // neither qualifies for tableParts.
        ws.extras.tableParts.set(0, new Relationship("rId5", "x", "t.bin"));
        ws.extras.tableParts.add(new Relationship("rId7", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/table", "t.bin"));
        SheetInfo info = info(ws);
        RangeRef place = new RangeRef(new CellRange(0, 1, 0, 1));
        place.location = "S!A1";
        place.display = "Top";
        // With no relationship id, the hyperlink is written with its location and display and no
        // r:id.
        info.hyperlinks.add(new HyperlinkEntry(place, null, 2));

        String xml = write(info);

        assertHas(xml, "<sheetProtection sheet=\"1\" password=\"cbeb\" autoFilter=\"0\" deleteColumns=\"1\"",
            "selectLockedCells=\"0\" selectUnlockedCells=\"0\" sort=\"1\">",
            "<autoFilter  ref=\"A1:C10\"><filterColumn colId=\"1\"><filters><filter val=\"a&amp;b\"/></filters></filterColumn>"
                + "<sortState ref=\"A2:C10\"><sortCondition descending=\"1\" ref=\"B2:B10\"></sortCondition>"
                + "<sortCondition ref=\"C2:C10\" sortBy=\"cellColor\" dxfId=\"3\"></sortCondition></sortState></autoFilter >",
            // A single cell is not merged, though it is counted.
            "<mergeCells count=\"2\"><mergeCell ref=\"A2:B2\"></mergeCell></mergeCells>",
            "<hyperlink ref=\"B1\" location=\"S!A1\" display=\"Top\">",
            "<rowBreaks count=\"1\" manualBreakCount=\"1\"><brk id=\"10\" max=\"16383\" man=\"1\">",
            "<colBreaks count=\"1\" manualBreakCount=\"1\"><brk id=\"3\" max=\"1048575\" man=\"1\">",
            // Without a table relationship to an .xml part there is no tableParts.
            "</controls><extLst><ext uri=\"{test}\"/></extLst></worksheet>");
    }
}
