// Stand-in for cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileNameService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.litearchive;

import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileName;

/** 档案子项名称 */
public interface ILiteArchiveFileNameService {
    LiteArchiveFileName getById(Long id);
}
