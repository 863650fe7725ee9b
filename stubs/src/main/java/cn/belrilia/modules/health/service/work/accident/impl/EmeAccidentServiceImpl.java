// Stand-in for the back-end IEmeAccidentService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.accident.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.accident.EmeAccident;
import cn.belrilia.modules.health.entity.work.accident.EmeAccidentFiles;
import cn.belrilia.modules.health.entity.work.accident.EmeAccidentLevel;
import cn.belrilia.modules.health.service.work.accident.IEmeAccidentService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class EmeAccidentServiceImpl implements IEmeAccidentService {

    @Override
    public PageInfo<EmeAccident> getAccidentList(JqGridParam param, EmeAccident query) {
        return MemoryStore.page(exprotList(query), param.getPage(), param.getRows());
    }

    /** 事故详情：等级名称、事发时间文本与三类附件（1 照片 2 报告 3 其他） */
    @Override
    public EmeAccident getDetailById(Long id) {
        EmeAccident a = MemoryStore.copyOf(EmeAccident.class, id);
        if (a != null) {
            EmeAccidentLevel level = MemoryStore.get(EmeAccidentLevel.class, a.getLevelId());
            a.setLevelName(level == null ? null : level.getName());
            a.setHappenTimeStr(a.getHappenTime() == null ? null : DateUtil.formatDateTime(a.getHappenTime()));
            a.setPhotos(files(id, 1));
            a.setReports(files(id, 2));
            a.setOthers(files(id, 3));
        }
        return a;
    }

    private static List<EmeAccidentFiles> files(Long id, int type) {
        return MemoryStore.list(EmeAccidentFiles.class, f -> id.equals(f.getAccidentId()) && f.getType() == type);
    }

    /** 新增（无 id）或修改本企业的事故，附件整体替换 */
    @Override
    public EmeAccident insertOrUpdate(EmeAccident data, Long cid, Long staffId) {
        EmeAccident old = MemoryStore.get(EmeAccident.class, data.getId());
        if (data.getId() != null && (old == null || !Objects.equals(cid, old.getCid()))) {
            throw new IllegalArgumentException("事故不存在");
        }
        data.setCid(cid);
        data.setStatus(data.getStatus() == null ? (byte) 0 : data.getStatus());
        Long id = MemoryStore.update(data).getId();
        MemoryStore.list(EmeAccidentFiles.class, f -> id.equals(f.getAccidentId())).forEach(f -> MemoryStore.delete(EmeAccidentFiles.class, f.getId()));
        List<List<EmeAccidentFiles>> groups = java.util.Arrays.asList(data.getPhotos(), data.getReports(), data.getOthers());
        for (int t = 0; t < groups.size(); t++) {
            for (EmeAccidentFiles f : groups.get(t) == null ? List.<EmeAccidentFiles>of() : groups.get(t)) {
                SysFileModel file = MemoryStore.get(SysFileModel.class, f.getFileId());
                f.setAccidentId(id);
                f.setType((byte) (t + 1));
                f.setFileName(file == null ? null : file.getFileName());
                MemoryStore.save(f);
            }
        }
        return getDetailById(id);
    }

    @Override
    public void deleteByIds(String ids, Long staffId, Long cid) {
        for (Long id : Scope.ids(ids)) {
            EmeAccident a = MemoryStore.get(EmeAccident.class, id);
            if (a != null && Objects.equals(cid, a.getCid())) {
                MemoryStore.delete(EmeAccident.class, id);
                MemoryStore.list(EmeAccidentFiles.class, f -> id.equals(f.getAccidentId())).forEach(f -> MemoryStore.delete(EmeAccidentFiles.class, f.getId()));
            }
        }
    }

    /** 作废：记录保留、标为无效 */
    @Override
    public void cancelByIds(String ids, Long staffId, Long cid) {
        for (Long id : Scope.ids(ids)) {
            EmeAccident a = MemoryStore.get(EmeAccident.class, id);
            if (a != null && Objects.equals(cid, a.getCid())) {
                a.setIsValid(false);
                a.setUpdateBy(staffId);
                MemoryStore.save(a);
            }
        }
    }

    /** 本企业（数据权限内）按状态与名称过滤的事故，最新在前 */
    @Override
    public List<EmeAccident> exprotList(EmeAccident query) {
        return MemoryStore.list(EmeAccident.class, a -> Scope.of(a, query.getCid())
                        && (query.getStatus() == null || query.getStatus().equals(a.getStatus())) && Scope.like(a.getName(), query.getName())).stream()
                .sorted(Comparator.comparing(EmeAccident::getId).reversed()).map(a -> getDetailById(a.getId())).toList();
    }
}
