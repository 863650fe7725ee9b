// Stand-in for cn.belrilia.services.hfi.api.service.ICheckResultImportService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;
import cn.belrilia.services.hfi.api.exception.ParseException;
import cn.belrilia.services.hfi.api.pojo.bo.ImportCheckParamBo;
import cn.belrilia.util.common.excel.model.ExcelModel;


public interface ICheckResultImportService {
    void importResult(ExcelModel excelModel, ImportCheckParamBo bo) throws ParseException;
    void importResultActualize(ExcelModel excelModel, ImportCheckParamBo bo, String isActualize) throws ParseException;
}
