// Stand-in for the back-end IStaffAttachmentService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.staff.IStaffAttachmentService;

@Primary
@DubboService
public class StaffAttachmentServiceImpl implements IStaffAttachmentService {

    @Override
    public PageInfo<StaffAttachment> getStaffAttachmentsDataByStaffId(JqGridParam jparam, Long staffId) {
        return MemoryStore.page(MemoryStore.list(StaffAttachment.class, a -> Objects.equals(staffId, a.getStaffId()) && !Boolean.FALSE.equals(a.getIsValid())),
                jparam.getPage(), jparam.getRows());
    }

    @Override
    public void addStaffAttachmentSubmit(StaffAttachment attachment, Long loginStaffId, Long cid) {
        attachment.setId(null);
        attachment.setCid(cid);
        attachment.setCreateBy(loginStaffId);
        MemoryStore.save(attachment);
    }

    @Override
    public StaffAttachment getStaffAttachmentById(Long id) {
        return MemoryStore.copyOf(StaffAttachment.class, id);
    }

    @Override
    public void editStaffAttachmentSubmit(StaffAttachment attachment, Long loginStaffId, Long cid) {
        StaffAttachment old = MemoryStore.get(StaffAttachment.class, attachment.getId());
        if (old != null && Objects.equals(cid, old.getCid())) {
            attachment.setUpdateBy(loginStaffId);
            MemoryStore.update(attachment);
        }
    }

    @Override
    public void deleteStaffAttachmentById(Long id, Long loginStaffId, Long cid) {
        StaffAttachment old = MemoryStore.get(StaffAttachment.class, id);
        if (old != null && Objects.equals(cid, old.getCid())) {
            MemoryStore.delete(StaffAttachment.class, id);
        }
    }
}
