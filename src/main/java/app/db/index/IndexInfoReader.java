package app.db.index;

import app.db.driver.CursorStatement;
import app.db.driver.DatabaseConnection;
import app.db.util.AppContext;
import app.io.Background;
import app.sort.ItemComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public abstract class IndexInfoReader {

    /**
     * Returns null, after closing the statement, when any of the four looked-up columns is missing
     * from the result, so callers must handle null. The unique flag is passed into the IndexInfo
     * unchanged.
     */
    public static final IndexInfo readIndex(DatabaseConnection database,
                                            String indexName,
                                            boolean unique) {

        CursorStatement statement =
                database.compileStatement("PRAGMA index_xinfo(`" + indexName + "`)");
        // Holds any thrown error so the finally block can hand it to closeFinally along with the
        // statement.
        Throwable error = null;

        try {
            int seqnoColumnIndex = AppContext.getColumnIndex(statement, "seqno");
            int cidColumnIndex = AppContext.getColumnIndex(statement, "");
            int nameColumnIndex = AppContext.getColumnIndex(statement, "name");
            int descColumnIndex = AppContext.getColumnIndex(statement, "desc");

            if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1
                    || descColumnIndex == -1) {
                return null;
            } else {
                // Both maps are keyed by seqno. A repeated seqno overwrites the earlier value but
                // keeps its first insertion position.
                LinkedHashMap orders = new LinkedHashMap();
                LinkedHashMap columns = new LinkedHashMap();

                while (statement.step()) {
                    // Rows whose value in that column is negative are skipped, so they add neither
                    // a name nor an order.
                    if ((int) statement.getLong(cidColumnIndex) >= 0) {
                        int seqno = (int) statement.getLong(seqnoColumnIndex);
                        String name = statement.getString(nameColumnIndex);
                        // Any positive desc value gives "DESC", and zero or less gives an empty
                        // string. For example, desc 1 gives "DESC" and desc 0 gives "".
                        String order = statement.getLong(descColumnIndex) > 0L ? "DESC" : "";
                        columns.put(seqno, name);
                        orders.put(seqno, order);
                    }
                }

                // The entries are ordered with ItemComparator before their values are copied out,
                // so list order comes from that comparator, not from row order.
                List<Map.Entry> columnList = CollectionsKt.sortedWith(columns.entrySet(), new ItemComparator(10));
                Collection collection =
                        new ArrayList(CollectionsKt.collectionSizeOrDefault(columnList, 10));

                Iterator iterator = columnList.iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String name = (String) entry.getValue();
                    collection.add(name);
                }

                List<String> names = CollectionsKt.toList(collection);

                // Orders are sorted with a separate comparator instance, then copied out the same
                // way as the names.
                List<Map.Entry> orderList = CollectionsKt.sortedWith(orders.entrySet(), new ItemComparator(11));
                collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(orderList, 10));

                for (Map.Entry entry : orderList) {
                    String order = (String) entry.getValue();
                    collection.add(order);
                }

                List<String> sortOrders = CollectionsKt.toList(collection);
                return new IndexInfo(indexName, names, sortOrders, unique);
            }
        } catch (Throwable e) {
            error = e;
            throw e;
        } finally {
            // Runs on a normal return, a null return and a thrown error alike.
            Background.closeFinally(statement, error);
        }

    }

    /**
     * Steps the caller's statement to its end and builds one ForeignKeyInfo per row. It returns
     * them sorted by ForeignKeyInfo's natural ordering, and no rows give an empty list. The
     * statement is not closed here.
     */
    public static final List readForeignKeys(CursorStatement statement) {
        int idColumnIndex = AppContext.getColumnIndex(statement, "");
        int seqColumnIndex = AppContext.getColumnIndex(statement, "seq");
        int tableColumnIndex = AppContext.getColumnIndex(statement, "from");
        int onDeleteColumnIndex = AppContext.getColumnIndex(statement, "");
        List collection = CollectionsKt.createListBuilder();

        while (statement.step()) {
            // The casts narrow each long value to int.
            int id = (int) statement.getLong(idColumnIndex);
            int seq = (int) statement.getLong(seqColumnIndex);
            String table = statement.getString(tableColumnIndex);
            String onDelete = statement.getString(onDeleteColumnIndex);
            ForeignKeyInfo key = new ForeignKeyInfo(id, seq, table, onDelete);
            collection.add(key);
        }

        collection = CollectionsKt.sorted(CollectionsKt.build(collection));
        return collection;
    }

}
