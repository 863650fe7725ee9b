/*
 * Merges cells vertically in one column while EasyExcel writes data rows. Each data cell in that
 * column looks up its row's key by relative index. When that row ends a run of equal keys, the
 * method walks back to the start of the run and adds a single merged region. The sheet row of the
 * first data row is captured once, from the first data cell seen, and every region is offset by
 * it.
 */
package cn.belrilia.web.controller.work.harmfactor;

import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.write.handler.CellWriteHandler;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.metadata.holder.WriteTableHolder;
import java.util.List;
import java.util.Objects;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * EasyExcel 填充时的纵向合并：keys 为每个数据行的分组键，列 columnIndex 中键相同的相邻行合并
 */
public class CustomMergeStrategy implements CellWriteHandler {

    private final List<String> keys;
    private final int columnIndex;
    private Integer firstDataRow;

    public CustomMergeStrategy(List<String> keys, int columnIndex) {
        this.keys = keys;
        this.columnIndex = columnIndex;
    }

    @Override
    public void afterCellDispose(WriteSheetHolder sheetHolder, WriteTableHolder tableHolder, List<WriteCellData<?>> cellDataList,
            Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {
        // keys must hold an entry for each data row written, indexed by relativeRowIndex, or the
        // lookups below go out of bounds.
        if (Boolean.TRUE.equals(isHead) || relativeRowIndex == null || cell.getColumnIndex() != columnIndex) {
            return;
        }
        if (firstDataRow == null) {
            // relativeRowIndex counts from the first data row, so subtracting it from the cell's
            // sheet row gives that first row. For example, sheet row 3 at relative index 0 gives
            // 3.
            firstDataRow = cell.getRowIndex() - relativeRowIndex;
        }
        int i = relativeRowIndex;
        // Example: keys [A, A, B] make row 1 the end of the A run, so rows 0–1 are merged. Row 2
        // is a lone B, and the start < i check skips it.
        boolean lastOfGroup = i == keys.size() - 1 || !Objects.equals(keys.get(i), keys.get(i + 1));
        if (lastOfGroup) {
            int start = i;
            while (start > 0 && Objects.equals(keys.get(start - 1), keys.get(i))) {
                start--;
            }
            if (start < i) {
                sheetHolder.getSheet().addMergedRegionUnsafe(new CellRangeAddress(firstDataRow + start, firstDataRow + i, columnIndex, columnIndex));
            }
        }
    }
}
