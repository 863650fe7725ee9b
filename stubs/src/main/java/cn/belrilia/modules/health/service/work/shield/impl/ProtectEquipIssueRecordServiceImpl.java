// Stand-in for the back-end IProtectEquipIssueRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 防护用品发放 */
@Primary
@DubboService
public class ProtectEquipIssueRecordServiceImpl implements IProtectEquipIssueRecordService {

    /** 防护用品发放记录：status 2 已完成 */
    @Data
    public static class ProtectEquipIssueRecord implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Integer status;
        private Integer num;
        private Date issueDate;
    }

    public static List<ProtectEquipIssueRecord> recent(Long cid) {
        return MemoryStore.list(ProtectEquipIssueRecord.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getStatus(), 2) && r.getIssueDate() != null
                && DateUtil.year(r.getIssueDate()) >= DateUtil.thisYear() - 1);
    }

    /** 近两年（上年初至今）已完成的发放次数 */
    @Override
    public Integer getLastTwoYearsCompletedNum(Long cid) {
        return recent(cid).size();
    }
}
