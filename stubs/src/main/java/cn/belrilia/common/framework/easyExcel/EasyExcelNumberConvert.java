// Stand-in for cn.belrilia.common.framework.easyExcel.EasyExcelNumberConvert, absent common library: EasyExcel converter writing Long values as text.
package cn.belrilia.common.framework.easyExcel;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

/** Long 与单元格文本互转（空值写空串） */
public class EasyExcelNumberConvert implements Converter<Long> {
    @Override
    public Class<?> supportJavaTypeKey() {
        return Long.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    @Override
    public Long convertToJavaData(ReadCellData<?> cell, ExcelContentProperty p, GlobalConfiguration g) {
        String v = cell.getStringValue();
        return v == null || !v.trim().matches("\\d+") ? null : Long.valueOf(v.trim());
    }

    @Override
    public WriteCellData<?> convertToExcelData(Long v, ExcelContentProperty p, GlobalConfiguration g) {
        return new WriteCellData<>(v == null ? "" : v.toString());
    }
}
