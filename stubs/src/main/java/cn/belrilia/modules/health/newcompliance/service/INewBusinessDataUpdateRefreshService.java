// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;


/** 新版合规数据刷新（本模块仅注入） */
public interface INewBusinessDataUpdateRefreshService {

}
