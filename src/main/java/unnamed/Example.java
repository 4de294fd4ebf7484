package unnamed;

import aspose.cells.internal.util.CaseInsensitiveHashtable;
import aspose.cells.ms.System.Drawing.KnownColor;

import java.io.File;

/**
 * The library's start: runs each job into the output folder that it is given and prints what it computed.
 */
public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        File out = new File(args.length > 0 ? args[0] : "out");
        out.mkdirs();

        double[] values = {2, 4, 4, 4, 5, 5, 7, 9};
        System.out.println("mean: " + Statistics.mean(values, 0, values.length));
        System.out.println("squared deviations: " + Statistics.sumSquaredDeviations(values, 0, values.length));

        CaseInsensitiveHashtable table = new CaseInsensitiveHashtable();
        table.put("Width", 120);
        System.out.println("WIDTH: " + table.get("WIDTH"));

        System.out.println("SteelBlue: " + Integer.toHexString(KnownColor.SteelBlue.value()));
    }
}
