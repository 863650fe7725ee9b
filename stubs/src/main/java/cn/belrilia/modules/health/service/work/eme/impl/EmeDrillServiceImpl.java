// Stand-in for the back-end IEmeDrillService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.eme.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.eme.EmeDrill;
import cn.belrilia.modules.health.entity.work.eme.EmeDrillFiles;
import cn.belrilia.modules.health.service.work.eme.IEmeDrillService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import com.github.pagehelper.PageInfo;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class EmeDrillServiceImpl implements IEmeDrillService {

    @Override
    public PageInfo<EmeDrill> getDrillList(JqGridParam param, EmeDrill query) {
        return MemoryStore.page(listDetails(query), param.getPage(), param.getRows());
    }

    /** 演练详情：负责人姓名与四类附件（1 方案 2 总结 3 记录 4 其他） */
    @Override
    public EmeDrill getDetailById(Long id) {
        EmeDrill d = MemoryStore.copyOf(EmeDrill.class, id);
        if (d != null) {
            StaffInfo manager = MemoryStore.get(StaffInfo.class, d.getManager());
            d.setManagerName(manager == null ? null : manager.getStaffName());
            d.setSchemes(files(id, 1));
            d.setSumarries(files(id, 2));
            d.setRecords(files(id, 3));
            d.setOthers(files(id, 4));
        }
        return d;
    }

    private static List<EmeDrillFiles> files(Long id, int type) {
        return MemoryStore.list(EmeDrillFiles.class, f -> id.equals(f.getDrillId()) && f.getType() == type);
    }

    /** 新增（无 id）或修改本企业的演练，附件整体替换 */
    @Override
    public EmeDrill insertOrUpdate(EmeDrill data, Long cid, Long staffId) {
        EmeDrill old = MemoryStore.get(EmeDrill.class, data.getId());
        if (data.getId() != null && (old == null || !Objects.equals(cid, old.getCid()))) {
            throw new IllegalArgumentException("演练不存在");
        }
        data.setCid(cid);
        data.setStatus(data.getStatus() == null && old == null ? (byte) 0 : data.getStatus());
        Long id = MemoryStore.update(data).getId();
        MemoryStore.list(EmeDrillFiles.class, f -> id.equals(f.getDrillId())).forEach(f -> MemoryStore.delete(EmeDrillFiles.class, f.getId()));
        List<List<EmeDrillFiles>> groups = Arrays.asList(data.getSchemes(), data.getSumarries(), data.getRecords(), data.getOthers());
        for (int t = 0; t < groups.size(); t++) {
            for (EmeDrillFiles f : groups.get(t) == null ? List.<EmeDrillFiles>of() : groups.get(t)) {
                SysFileModel file = MemoryStore.get(SysFileModel.class, f.getFileId());
                f.setDrillId(id);
                f.setType((byte) (t + 1));
                f.setFileName(file == null ? null : file.getFileName());
                MemoryStore.save(f);
            }
        }
        return getDetailById(id);
    }

    @Override
    public void deleteByIds(String ids, Long staffId) {
        for (Long id : Scope.ids(ids)) {
            MemoryStore.delete(EmeDrill.class, id);
            MemoryStore.list(EmeDrillFiles.class, f -> id.equals(f.getDrillId())).forEach(f -> MemoryStore.delete(EmeDrillFiles.class, f.getId()));
        }
    }

    /** 作废：记录保留、标为无效 */
    @Override
    public void cancelByIds(String ids, Long staffId, Long cid) {
        for (Long id : Scope.ids(ids)) {
            EmeDrill d = MemoryStore.get(EmeDrill.class, id);
            if (d != null && Objects.equals(cid, d.getCid())) {
                d.setIsValid(false);
                d.setUpdateBy(staffId);
                MemoryStore.save(d);
            }
        }
    }

    /** 本企业（数据权限内）按状态与名称过滤的演练，最新在前 */
    @Override
    public List<EmeDrill> listDetails(EmeDrill query) {
        return MemoryStore.list(EmeDrill.class, d -> Scope.of(d, query.getCid())
                        && (query.getStatus() == null || query.getStatus().equals(d.getStatus())) && Scope.like(d.getName(), query.getName())).stream()
                .sorted(Comparator.comparing(EmeDrill::getId).reversed()).map(d -> getDetailById(d.getId())).toList();
    }
}
