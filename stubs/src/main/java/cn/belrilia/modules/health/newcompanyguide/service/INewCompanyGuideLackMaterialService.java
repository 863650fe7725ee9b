// Stand-in for cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideLackMaterialService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialHistoryModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialModel;
import cn.belrilia.modules.health.newcompanyguide.vo.LackMaterialVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialHistoryVo;
import com.github.pagehelper.PageInfo;

/** 缺失材料上报与审核 */
public interface INewCompanyGuideLackMaterialService {
    PageInfo<LackMaterialVo> getSimpleLackMaterialList(JqGridParam pageParam, NewCompanyGuideLackMaterialModel searchParam);
    LackMaterialVo getLackMaterialDetail(LackMaterialVo searchParam);
    void submitLackMaterial(NewCompanyGuideLackMaterialModel lackModel);
    PageInfo<NewCompanyGuideLackMaterialHistoryVo> getLackMaterialAuditRecord(JqGridParam pageParam, NewCompanyGuideLackMaterialHistoryModel searchParam);
}
