package inference;

/**
 * A graph tensor's name split into its operation name and output index ("op:1" is output 1 of "op";
 * a plain "op" is output 0).
 */
public final class TensorName {
    public final String name;
    public final int index;

    public TensorName(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static TensorName parse(String tensorName) {
        // lastIndexOf means only the last colon splits: "a:b:2" gives "a:b" and 2.
        int colon = tensorName.lastIndexOf(':');
        if (colon < 0) {
            return new TensorName(tensorName, 0);
        }
        try {
            return new TensorName(tensorName.substring(0, colon), Integer.parseInt(tensorName.substring(colon + 1)));
        } catch (NumberFormatException e) {
            // A non-numeric suffix keeps the whole string as the name, with output 0.
            return new TensorName(tensorName, 0);
        }
    }
}
