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

    @org.springframework.beans.factory.annotation.Autowired
    private cn.belrilia.common.framework.beans.OssClientBean ossClientBean;

    /** 文件记录，ossUrl 与 fullOssurl 为完整访问地址 */
    @Override
    public SysFileModel getFileById(Long id) {
        return withUrl(MemoryStore.copyOf(SysFileModel.class, id));
    }

    /** 任一企业已上传的同 MD5 文件 */
    @Override
    public SysFileModel getFileByHash(String fileHash) {
        return first(f -> fileHash != null && fileHash.equals(f.getFileHash()));
    }

    /** 本企业已上传的同 MD5 文件 */
    @Override
    public SysFileModel getFileByCid(Long cid, String fileHash) {
        return first(f -> fileHash != null && fileHash.equals(f.getFileHash()) && Objects.equals(cid, f.getCid()));
    }

    /** 新增文件记录，记入企业 cid */
    @Override
    public SysFileModel addSysFile(SysFileModel file, Long operatorId, Long cid) {
        if (cid != null) {
            file.setCid(cid);
        }
        return addSysFile(file, operatorId);
    }

    /** 按对象路径取文件记录 */
    @Override
    public SysFileModel getFileByUrl(String url) {
        String path = url == null ? null : url.replaceFirst("^/+", "");
        return first(f -> path != null && path.equals(f.getDestPath()));
    }

    /** 文件的完整访问地址 */
    @Override
    public String getFileUrl(Long id) {
        SysFileModel f = MemoryStore.get(SysFileModel.class, id);
        return f == null ? null : ossClientBean.getUrl(f.getDestPath());
    }

    /** 按 id 取文件记录（带完整地址，跳过不存在的） */
    @Override
    public List<SysFileModel> getListByIds(List<Long> ids) {
        return ids.stream().map(this::getFileById).filter(Objects::nonNull).collect(Collectors.toList());
    }

    private SysFileModel first(java.util.function.Predicate<SysFileModel> filter) {
        SysFileModel f = MemoryStore.findOne(SysFileModel.class, filter);
        return f == null ? null : ObjectUtil.cloneByStream(f);
    }

    private SysFileModel withUrl(SysFileModel f) {
        if (f != null) {
            f.setOssUrl(ossClientBean.getUrl(f.getDestPath()));
            f.setFullOssurl(f.getOssUrl());
        }
        return f;
    }
}
