/*
 * Imports check results from an uploaded .xls workbook. The stored file is looked up by id and its
 * extension checked. It is then read twice: once for its sheet names, which getColumnSize turns
 * into expected column counts through sizesMap, and once to parse the workbook with those counts.
 * The parsed model and an ImportCheckParamBo holding the check id, login company, user and
 * standard id go to one of two import service methods, chosen by the isActualize setting. A
 * ParseException becomes a failed response that carries its message.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.services.hfi.api.exception.ParseException;
import cn.belrilia.services.hfi.api.pojo.bo.ImportCheckParamBo;
import cn.belrilia.services.hfi.api.service.ICheckResultImportService;
import cn.belrilia.util.common.excel.ExcelUtils;
import cn.belrilia.util.common.excel.model.ExcelModel;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.AppConfigHolder;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import jakarta.annotation.PostConstruct;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Desc 检测结果导入
 */
@Controller
@RequestMapping(value = "${adminPath}/work/checkPlan/import")
public class ProjectHcCheckPlanImportController extends ControllerSupport {
    @DubboReference
    private ICheckResultImportService checkResultImportService;

    // 各类检测结果工作表名对应的列数
    Map<String, Integer> sizesMap = new HashMap<>();

    /**
     * Runs once after injection, so the map is filled before any request reads it.
     */
    @PostConstruct
    public void init(){
        sizesMap.put("化学因素", 7);
        sizesMap.put("粉尘", 10);
        sizesMap.put("噪声", 9);
        sizesMap.put("高温", 5);
        sizesMap.put("工频电场", 4);
        sizesMap.put("照度", 3);
        sizesMap.put("控制风速", 3);
        sizesMap.put("新风量", 5);
        sizesMap.put("微小气候", 7);
        sizesMap.put("紫外辐射", 15);
        sizesMap.put("手传振动", 4);
        sizesMap.put("超高频辐射", 6);
        sizesMap.put("高频电磁场", 6);
        sizesMap.put("激光辐射", 9);
        sizesMap.put("微波辐射", 8);
        sizesMap.put("生物因素", 6);
        sizesMap.put("电离辐射-射线装置", 8);
        sizesMap.put("电离辐射-含源装置", 10);
    }

    @ResponseBody
    @RequestMapping(value = "/checkResult")
    public ResponseData<String> importHcCheckResult(Long importFileId, Long hcId, Long standardId
            , HttpServletRequest request) throws IOException {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long userId = UserUtils.getLoginStaffId();
        SysFileModel file = SysFileUtil.getFileById(importFileId); //内部系统将需要导入的excel上传的id
        ResponseData<String> data = new ResponseData<>();
        data.setState(ResponseStateEnum.success);
        if (file == null) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("上传文件不不存在，请重新上传");
            return data;
        }

        String fileExt = file.getFileExt();
        // The check is exact and case-sensitive, so only the extension "xls" passes. Both "xlsx"
        // and "XLS" are rejected.
        if (!"xls".equals(fileExt)) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("上传文件不正确，请上传xls文件");
            return data;
        }
        InputStream is = SysFileUtil.getInputStreamFileUrlByfid(file, request);
        List<String> xlsSheetNames = ExcelUtils.getXlsSheetNames(is);
        // The column counts follow the workbook's sheet order, so index i of the array belongs to
        // sheet i.
        int[] columnSize = getColumnSize(xlsSheetNames);

        is = SysFileUtil.getInputStreamFileUrlByfid(file, request);
        ExcelModel excelModel = ExcelUtils.parseXls(is, columnSize);

        ImportCheckParamBo bo = new ImportCheckParamBo();
        bo.setCheckId(hcId);
        bo.setCid(cid);
        bo.setCreateUserId(userId);
        // When no standard is sent, the standard id defaults to 2.
        if (standardId == null) {
            standardId = 2L;
        }
        bo.setStandardId(standardId);
        String isActualize = AppConfigHolder.getConfig("isActualize");
        try {
            // Only a config value equal to "true", in any case, selects the actualize import,
            // which also receives that flag. Any other value or a missing value selects the plain
            // import.
            if("true".equalsIgnoreCase(isActualize)){
                checkResultImportService.importResultActualize(excelModel, bo,isActualize);
            }else{
                checkResultImportService.importResult(excelModel, bo);
            }

        } catch (ParseException e) {
            e.printStackTrace();
            logger.error("检查结果导入失败", e);

            data.setState(ResponseStateEnum.fail);
            data.setContent(e.getMessage());
            data.setResult(e.getMessage());
        }
        return data;
    }

    /**
     * Sheets missing from sizesMap get 0. For example, sheets named 粉尘, 噪声 and 汇总 give the counts
     * [10, 9, 0].
     */
    private int[] getColumnSize(List<String> sheetNames){
        int[] sizes = new int[sheetNames.size()];
        for(int i = 0; i < sheetNames.size(); i++){
            sizes[i] = sizesMap.getOrDefault(sheetNames.get(i), 0);
        }
        return sizes;
    }

}
