// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffAttachmentService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;

public interface IStaffAttachmentService {
    PageInfo<StaffAttachment> getStaffAttachmentsDataByStaffId(JqGridParam jparam, Long staffId);
    void addStaffAttachmentSubmit(StaffAttachment attachment, Long loginStaffId, Long cid);
    StaffAttachment getStaffAttachmentById(Long id);
    void editStaffAttachmentSubmit(StaffAttachment attachment, Long loginStaffId, Long cid);
    void deleteStaffAttachmentById(Long id, Long loginStaffId, Long cid);
}
