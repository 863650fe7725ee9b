// Stand-in for cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.reform;


/** 整改项（新）：网页模块只注入，不调用 */
public interface IReformItemBasicNewService {
}
