// Stand-in for the back-end ISysFileProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.impl;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class SysFileProvideServiceImpl implements ISysFileProvideService {

    /** 文件记录（文件本身存于本地 upload/ 目录） */
    @Override
    public SysFileModel getBelriLiaFileById(Long id) {
        SysFileModel file = MemoryStore.get(SysFileModel.class, id);
        return file == null ? null : ObjectUtil.cloneByStream(file);
    }

    /** 新增文件记录，返回带 id 的记录 */
    @Override
    public SysFileModel addSysFile(SysFileModel file, Long operatorId) {
        return ObjectUtil.cloneByStream(MemoryStore.save(file));
    }
}
