// Stand-in for cn.belrilia.services.wanda.api.service.IWandaDeclareService, absent outside code; only the members the web module uses.
package cn.belrilia.services.wanda.api.service;

import cn.belrilia.services.wanda.api.entity.WandaDeclare;

/** 危害项目申报 */
public interface IWandaDeclareService {
    WandaDeclare getLastOneWandaDeclareByCid(Long cid);
}
