// Stand-in for cn.belrilia.services.wanda.api.service.IWandaDeclareService, absent outside code; only the members the web module uses.
package cn.belrilia.services.wanda.api.service;

import cn.belrilia.services.wanda.api.entity.WandaDeclare;

/** 危害项目申报 */
public interface IWandaDeclareService {
    WandaDeclare getLastOneWandaDeclareByCid(Long cid);

    com.github.pagehelper.PageInfo<WandaDeclare> getWandaDeclareList(cn.belrilia.common.framework.jqgrid.JqGridParam param, cn.belrilia.modules.health.param.SearchParam search);

    WandaDeclare getWandaDeclareDetails(Long declareId);

    void warehousingDeclare20240223(String creditCode);
}
