// Stand-in for cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.litearchive;

/** 档案文件（本模块仅注入） */
public interface ILiteArchiveFileItemService {

}
