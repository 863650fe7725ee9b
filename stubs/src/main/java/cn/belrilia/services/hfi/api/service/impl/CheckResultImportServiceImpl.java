// Stand-in for the back-end ICheckResultImportService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeNewEnum;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.entity.CheckSelectItem;
import cn.belrilia.services.hfi.api.exception.ParseException;
import cn.belrilia.services.hfi.api.pojo.bo.ImportCheckParamBo;
import cn.belrilia.services.hfi.api.service.ICheckResultImportService;
import cn.belrilia.util.common.excel.model.ExcelModel;
import cn.belrilia.util.common.excel.model.RowModel;
import cn.belrilia.util.common.excel.model.SheetModel;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测结果导入：工作表名为检测项目名，首行表头，其后每行 检测点、检测因素、检测值、是否超标（是/否） */
@Primary
@DubboService
public class CheckResultImportServiceImpl implements ICheckResultImportService {

    @Override
    public void importResult(ExcelModel excelModel, ImportCheckParamBo bo) throws ParseException {
        List<CheckResult> rows = new ArrayList<>();
        for (SheetModel sheet : excelModel.getSheets()) {
            ResultCollectTypeNewEnum item = Arrays.stream(ResultCollectTypeNewEnum.values()).filter(e -> sheet.getSheetName().startsWith(e.getName())).findFirst()
                    .orElseThrow(() -> new ParseException("未知的检测项目：" + sheet.getSheetName()));
            List<RowModel> data = sheet.getRows().subList(Math.min(1, sheet.getRows().size()), sheet.getRows().size());
            for (int i = 0; i < data.size(); i++) {
                List<String> c = data.get(i).getCells();
                if (c.stream().allMatch(s -> s == null || s.isBlank())) {
                    continue;
                }
                if (c.size() < 3 || c.get(0).isBlank() || c.get(1).isBlank()) {
                    throw new ParseException(sheet.getSheetName() + "第" + (i + 2) + "行：检测点与检测因素不能为空");
                }
                CheckResult r = new CheckResult();
                r.setCid(bo.getCid());
                r.setCheckPlanId(bo.getCheckId());
                r.setItemId(item.getCode());
                r.setRowNum(MemoryStore.nextId());
                r.setCheckPoint(c.get(0));
                r.setFactorName(c.get(1));
                r.setFactorType(item.getName());
                r.setCheckValue(c.get(2));
                r.setIsOver(c.size() > 3 && "是".equals(c.get(3)));
                r.setDeviceType(sheet.getSheetName().endsWith("含源装置") ? 2 : 1);
                rows.add(r);
            }
            CheckSelectItem csi = new CheckSelectItem();
            csi.setCheckId(bo.getCheckId());
            csi.setCid(bo.getCid());
            csi.setItemId(item.getCode());
            csi.setCreateBy(bo.getCreateUserId());
            new CheckSelectItemServiceImpl().add(csi);
        }
        rows.forEach(MemoryStore::save);
    }

    @Override
    public void importResultActualize(ExcelModel excelModel, ImportCheckParamBo bo, String isActualize) throws ParseException {
        importResult(excelModel, bo);
    }
}
