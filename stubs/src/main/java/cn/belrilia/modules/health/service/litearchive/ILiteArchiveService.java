// Stand-in for cn.belrilia.modules.health.service.litearchive.ILiteArchiveService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.litearchive;

public interface ILiteArchiveService {
}
