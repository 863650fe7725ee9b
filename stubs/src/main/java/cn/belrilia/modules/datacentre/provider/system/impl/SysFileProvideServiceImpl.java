// Stand-in for the back-end ISysFileProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class SysFileProvideServiceImpl implements ISysFileProvideService {

    /** 文件记录（文件本身存于本地 upload/ 目录） */
    @Override
    public SysFileModel getBelriLiaFileById(Long id) {
        return MemoryStore.copyOf(SysFileModel.class, id);
    }

    /** 新增文件记录，返回带 id 的记录 */
    @Override
    public SysFileModel addSysFile(SysFileModel file, Long operatorId) {
        return ObjectUtil.cloneByStream(MemoryStore.save(file));
    }

    /** 按逗号分隔的 id 取文件记录（跳过不存在的） */
    @Override
    public List<SysFileModel> getListByIds(String ids) {
        return StringUtils.parseToLongList(ids, ",").stream().map(id -> MemoryStore.get(SysFileModel.class, id))
                .filter(Objects::nonNull).map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 文件记录 */
    @Override
    public SysFileModel getFileById(Long id) {
        return MemoryStore.copyOf(SysFileModel.class, id);
    }
}
