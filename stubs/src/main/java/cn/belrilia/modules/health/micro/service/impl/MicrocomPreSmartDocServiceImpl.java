// Stand-in for the back-end IMicrocomPreSmartDocService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.micro.service.impl;

import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.micro.param.*;
import cn.belrilia.modules.health.micro.service.IMicrocomPreSmartDocService;
import cn.belrilia.modules.health.micro.vo.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 预智单文书与生成：生成的内容挂在企业当月的预智单下（无则新建） */
@Primary
@DubboService
public class MicrocomPreSmartDocServiceImpl implements IMicrocomPreSmartDocService {

    @Override
    public List<MicrocomPreSmartDocVo> getMicrocomPreSmartDocList(MicrocomPreSmartDocParam docParam) {
        return MemoryStore.find(MicrocomPreSmartDocVo.class, docParam);
    }

    /** 流程指引：文书总数、已完成（status 1）/未完成数与内容数 */
    @Override
    public MicrocomProcessGuideVo getProcessGuideData(MicrocomProcessGuideParam guideParam) {
        List<MicrocomPreSmartDocVo> docs = MemoryStore.find(MicrocomPreSmartDocVo.class, guideParam);
        MicrocomProcessGuideVo vo = new MicrocomProcessGuideVo();
        vo.setCid(guideParam.getCid());
        vo.setDocNum(docs.size());
        vo.setFinishNum((int) docs.stream().filter(d -> Objects.equals(d.getStatus(), 1)).count());
        vo.setUnfinishNum(docs.size() - vo.getFinishNum());
        vo.setContentNum(MemoryStore.find(MicrocomPreSmartContentVo.class, guideParam).size());
        return vo;
    }

    @Override
    public List<MicroCompanyDeclareVo> getMicroCompanyDeclareList(MicroCompanyDeclareParam dParam) {
        return MemoryStore.find(MicroCompanyDeclareVo.class, dParam);
    }

    /** 企业的持证人员（人员证书明细） */
    @Override
    public List<MicroCompanyCertStaffDetailVo> getMicroCompanyCertStaffDetailList(MicroCompanyCertStaffDetailParam certParam) {
        CertificateStaffDetail q = new CertificateStaffDetail();
        q.setCid(certParam.getCid());
        q.setCertId(certParam.getCertId());
        return MemoryStore.find(CertificateStaffDetail.class, q).stream()
                .map(c -> BeanUtil.copyProperties(c, MicroCompanyCertStaffDetailVo.class)).collect(Collectors.toList());
    }

    /** 每位持证人员生成一条预智单内容（类型 1 证书） */
    @Override
    public void generatePreSmartCertStaffDetailInfo(MicroCompanyCertStaffDetailParam certParam) {
        Long planId = plan(certParam.getCid()).getId();
        getMicroCompanyCertStaffDetailList(certParam).forEach(c -> content(certParam.getCid(), planId, 1, "持证人员：" + c.getStaffName()));
    }

    /** 生成企业当月预智单，并为每条内容生成一份文书 */
    @Override
    public void generatePreSmartInfo(MicrocomPreSmartDocParam param) {
        MicrocomPreSmartPlanVo plan = plan(param.getCid());
        List<Long> done = MemoryStore.list(MicrocomPreSmartDocVo.class, d -> Objects.equals(d.getPlanId(), plan.getId())).stream().map(MicrocomPreSmartDocVo::getId).collect(Collectors.toList());
        for (MicrocomPreSmartContentVo c : MemoryStore.list(MicrocomPreSmartContentVo.class, c -> Objects.equals(c.getPlanId(), plan.getId()))) {
            if (MemoryStore.findOne(MicrocomPreSmartDocVo.class, d -> done.contains(d.getId()) && Objects.equals(d.getDocName(), c.getContent())) == null) {
                MicrocomPreSmartDocVo doc = new MicrocomPreSmartDocVo();
                doc.setCid(param.getCid());
                doc.setPlanId(plan.getId());
                doc.setDocType(c.getContentType());
                doc.setDocName(c.getContent());
                doc.setStatus(0);
                MemoryStore.save(doc);
            }
        }
    }

    @Override
    public List<MicroCompanyTsProjectSimpleVo> getMicroCompanyTsProjectSimpleList(MicroCompanyTsProjectSimpleParam tsParam) {
        return MemoryStore.list(MicroCompanyTsProjectSimpleVo.class, t -> Objects.equals(t.getCid(), tsParam.getCid()));
    }

    /** 每个三同时项目生成一条预智单内容（类型 2 三同时） */
    @Override
    public void generatePreSmartTsProjectSimpleInfo(MicroCompanyTsProjectSimpleParam tsParam) {
        Long planId = plan(tsParam.getCid()).getId();
        getMicroCompanyTsProjectSimpleList(tsParam).forEach(t -> content(tsParam.getCid(), planId, 2, "三同时项目：" + t.getProjectName()));
    }

    private static MicrocomPreSmartPlanVo plan(Long cid) {
        String month = DateUtil.format(new Date(), "yyyy-MM");
        MicrocomPreSmartPlanVo plan = MemoryStore.findOne(MicrocomPreSmartPlanVo.class, p -> Objects.equals(p.getCid(), cid) && month.equals(p.getPlanMonth()));
        if (plan == null) {
            plan = new MicrocomPreSmartPlanVo();
            plan.setCid(cid);
            plan.setPlanMonth(month);
            plan.setPlanTitle(month + " 预智单");
            MemoryStore.save(plan);
        }
        return plan;
    }

    private static void content(Long cid, Long planId, int type, String text) {
        if (MemoryStore.findOne(MicrocomPreSmartContentVo.class, c -> Objects.equals(c.getPlanId(), planId) && text.equals(c.getContent())) == null) {
            MicrocomPreSmartContentVo c = new MicrocomPreSmartContentVo();
            c.setCid(cid);
            c.setPlanId(planId);
            c.setContentType(type);
            c.setContent(text);
            c.setStatus(0);
            MemoryStore.save(c);
        }
    }
}
