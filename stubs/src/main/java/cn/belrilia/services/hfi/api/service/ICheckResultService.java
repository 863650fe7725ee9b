// Stand-in for cn.belrilia.services.hfi.api.service.ICheckResultService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;

import cn.belrilia.services.hfi.api.pojo.vo.FactorTypeCheckPointVo;
import java.util.List;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.model.result.CheckResultFormModel;
import cn.belrilia.services.hfi.api.pojo.vo.SelectPointVo;
import com.github.pagehelper.PageInfo;
import java.util.Map;

public interface ICheckResultService {
    List<FactorTypeCheckPointVo> queryFactorTypeCheckPoint2(Long cid, Integer year);

    List<FactorTypeCheckPointVo> queryFactorTypeCheckPoint(Long cid, Integer year);
    void deleteByRowNum(Long dataId);
    void deleteByRowNums(Long[] dataIds);
    Map<String, CheckResult> getResultMapBydataId(Long dataId, Boolean clone);
    PageInfo<SelectPointVo> querySelectPointVosGroupByCheckPoint(JqGridParam param, Long checkId, String searchKey);
    void updateCheckResult(CheckResultFormModel form);
}
