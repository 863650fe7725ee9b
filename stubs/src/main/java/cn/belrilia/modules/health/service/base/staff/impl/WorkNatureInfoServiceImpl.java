// Stand-in for the back-end IWorkNatureInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.staff.IWorkNatureInfoService;

/**
 * Work-nature rows live in MemoryStore in this stub. The per-staff page skips rows whose isValid
 * is FALSE, but haveWorkNatureDataByStaffId matches staff and cid whatever isValid holds. delete
 * removes by id without checking that the row exists.
 */
@Primary
@DubboService
public class WorkNatureInfoServiceImpl implements IWorkNatureInfoService {

    @Override
    public PageInfo<WorkNatureInfo> getWorkNatureInfoByStaffId(JqGridParam param, Long staffId) {
        return MemoryStore.page(MemoryStore.list(WorkNatureInfo.class, w -> Objects.equals(staffId, w.getStaffId()) && !Boolean.FALSE.equals(w.getIsValid())),
                param.getPage(), param.getRows());
    }

    @Override
    public WorkNatureInfo getById(Long id) {
        return MemoryStore.copyOf(WorkNatureInfo.class, id);
    }

    @Override
    public WorkNatureInfo add(WorkNatureInfo info, Long loginStaffId, Long cid) {
        info.setCid(cid);
        info.setCreateBy(loginStaffId);
        return MemoryStore.copyOf(WorkNatureInfo.class, MemoryStore.save(info).getId());
    }

    @Override
    public void update(WorkNatureInfo info, Long loginStaffId) {
        if (MemoryStore.get(WorkNatureInfo.class, info.getId()) == null) {
            throw new IllegalArgumentException("作业性质信息不存在");
        }
        info.setUpdateBy(loginStaffId);
        MemoryStore.update(info);
    }

    @Override
    public void delete(WorkNatureInfo info, Long loginStaffId) {
        MemoryStore.delete(WorkNatureInfo.class, info.getId());
    }

    @Override
    public Boolean haveWorkNatureDataByStaffId(Long staffId, Long cid) {
        return MemoryStore.findOne(WorkNatureInfo.class, w -> Objects.equals(staffId, w.getStaffId()) && Objects.equals(cid, w.getCid())) != null;
    }
}
