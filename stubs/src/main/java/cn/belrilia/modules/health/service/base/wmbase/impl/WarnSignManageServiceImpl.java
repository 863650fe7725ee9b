// Stand-in for the back-end IWarnSignManageService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.wmbase.impl;

import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Date;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 警示标识 */
@Primary
@DubboService
public class WarnSignManageServiceImpl implements IWarnSignManageService {

    /** 警示标识设置记录：status 2 已完成 */
    @Data
    public static class WarnSignManage implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Integer status;
        private Date finishDate;
    }

    /** 近两年（上年初至今）已完成的警示标识设置数 */
    @Override
    public int getLastTwoYearsCompletedNum(Long cid) {
        return MemoryStore.list(WarnSignManage.class, w -> Objects.equals(w.getCid(), cid) && Objects.equals(w.getStatus(), 2) && w.getFinishDate() != null
                && DateUtil.year(w.getFinishDate()) >= DateUtil.thisYear() - 1).size();
    }
}
