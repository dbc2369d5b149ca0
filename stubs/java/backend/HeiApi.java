package backend;

// Replacement of the app's backend for this build (package backend): the in-memory state and the 34
// calls that ICarService and IUserService declare. Every reply is the envelope the app reads,
// {code, msg, success, count, data} with code 200 as success (success == (code == 200), count = the
// list's size before paging), data built from the app's own model classes (com.melvovex.hei.api.model).
// The caller is the user of the "token" header (or ?token=); with no user, calls that need one get
// code 5. Lists are newest first and paged by offset and pagesize (pageSize for outChain).

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvovex.hei.api.model.AvatarData;
import com.melvovex.hei.api.model.AvatarMO;
import com.melvovex.hei.api.model.BindCarData;
import com.melvovex.hei.api.model.BindCarNumReq;
import com.melvovex.hei.api.model.CarBrandMO;
import com.melvovex.hei.api.model.CarHelpData;
import com.melvovex.hei.api.model.CarHelpInfo;
import com.melvovex.hei.api.model.CarImageData;
import com.melvovex.hei.api.model.CarNewsData;
import com.melvovex.hei.api.model.CarNewsMO;
import com.melvovex.hei.api.model.CarNumData;
import com.melvovex.hei.api.model.CarOwnerMO;
import com.melvovex.hei.api.model.CarTagData;
import com.melvovex.hei.api.model.CarTagMO;
import com.melvovex.hei.api.model.CarTopicData;
import com.melvovex.hei.api.model.CarTopicMO;
import com.melvovex.hei.api.model.CarTopicRsp;
import com.melvovex.hei.api.model.ContentInfo;
import com.melvovex.hei.api.model.ContentTemplateData;
import com.melvovex.hei.api.model.HasMessageData;
import com.melvovex.hei.api.model.HeiCarData;
import com.melvovex.hei.api.model.HeiCarDetailData;
import com.melvovex.hei.api.model.HeiCarDetailExt;
import com.melvovex.hei.api.model.HeiCarDetailInfo;
import com.melvovex.hei.api.model.HeiCarDetailInfo2;
import com.melvovex.hei.api.model.HeiCarExt;
import com.melvovex.hei.api.model.HeiCarInfo;
import com.melvovex.hei.api.model.HeiCarLabelData;
import com.melvovex.hei.api.model.HeiCarLabelInfo;
import com.melvovex.hei.api.model.HeiCarTag;
import com.melvovex.hei.api.model.HeiCarUser;
import com.melvovex.hei.api.model.HomeNewsData;
import com.melvovex.hei.api.model.HotMelvoVexData;
import com.melvovex.hei.api.model.LoginInfoReq;
import com.melvovex.hei.api.model.MelvoVexData;
import com.melvovex.hei.api.model.NewsInfo;
import com.melvovex.hei.api.model.PublishHeiReq;
import com.melvovex.hei.api.model.PublishHelpReq;
import com.melvovex.hei.api.model.PublishPictureReq;
import com.melvovex.hei.api.model.UserExt;
import com.melvovex.hei.api.model.UserExtData;
import com.melvovex.hei.api.model.UserInfoMO;
import com.melvovex.hei.api.model.UserMO;
import com.melvovex.hei.api.model.UserMessageData;
import com.melvovex.hei.api.model.UserMsgInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class HeiApi {

    private static final String PLATE = "^[冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤川青京津沪藏琼渝宁][A-Z][0-9A-Z]{5,6}$";
    private static final List<String> EDITABLE = Arrays.asList("nickname", "avatar_url", "gender", "location", "desc", "contacts", "username");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HeiBackend host;
    private final JsonObject seed;
    private final Map<Integer, CarTopicMO> topics = new LinkedHashMap<>();
    private final Set<Integer> featured = new HashSet<>();
    private final Map<Integer, CarTagMO> labels = new LinkedHashMap<>();

    private final Map<String, UserMO> users = new HashMap<>();        // id -> user
    private final Map<String, String> sessions = new HashMap<>();     // token -> user id
    private final Map<String, String> codes = new HashMap<>();        // phone -> code sent
    private final Map<String, Plate> plates = new LinkedHashMap<>();  // plate -> record
    private final List<Content> contents = new ArrayList<>();
    private final List<Question> questions = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();     // user id -> token of the last sign-in
    private int ids;
    private int count;
    private String note;

    private static final class Plate {
        int id;
        String num, owner;
        boolean closed;
        int invalid;
        long time;
        List<String> pics = new ArrayList<>();
    }

    private static final class Content {
        int id;
        String author;
        long time;
        boolean deleted;
        PublishHeiReq req;
        Set<String> praisers = new LinkedHashSet<>();
    }

    private static final class Question {
        int id;
        String asker;
        Plate plate;
        String word;
        List<String> pictures = new ArrayList<>();
        int status;
        long time;
    }

    private static final class Notice {
        int id, type;
        String to, actor, carnum;
        Content content;
        long created, modified;
        boolean read;
    }

    private static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }

        Fail(int code, String msg) {
            this(code, msg, null);
        }
    }

    HeiApi(HeiBackend host, JsonObject seed) {
        this.host = host;
        this.seed = seed;
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            CarTopicMO topic = gson.fromJson(e, CarTopicMO.class);
            topic.imageUrl = host.url(topic.imageUrl);
            topic.date = now - topic._id * 86400000L;
            topics.put(topic._id, topic);
            if (e.getAsJsonObject().get("status").getAsInt() == 1) featured.add(topic._id);
        }
        for (CarTagMO label : gson.fromJson(seed.get("labels"), CarTagMO[].class)) labels.put(label._id, label);
    }

    synchronized String code(String phone) {
        return codes.get(phone);
    }

    synchronized String newsTitle(String link) {
        for (NewsInfo news : gson.fromJson(seed.get("outchains"), NewsInfo[].class)) if (link.equals(news.url)) return news.title;
        for (CarNewsMO news : gson.fromJson(seed.get("informations"), CarNewsMO[].class)) if (link.equals(news.url)) return news.word;
        return null;
    }

    /** Answers one call: the envelope as JSON. */
    synchronized String call(String path, Map<String, String> q, String body, String token) {
        count = 0;
        note = "";
        UserMO me = users.get(sessions.get(token));
        int code = 200;
        String msg;
        Object data;
        try {
            data = switch (path) {
                case "/car/v1/search" -> search(q);
                case "/car/v1/setCar" -> setCar(q, need(me));
                case "/car/v1/invalid" -> invalid(q, need(me));
                case "/car/v1/getCarNum" -> carNums(q);
                case "/car/v1/switchBind" -> switchBind(q, need(me));
                case "/car/v1/bindUser" -> bind(gson.fromJson(body, BindCarNumReq.class), need(me));
                case "/content/v1/getTemplates" -> templates();
                case "/content/v1/getHotContent" -> hot(q, me);
                case "/content/v1/user/deleteContents" -> delete(q, need(me));
                case "/topic/v1/getTopics" -> topics(q);
                case "/car/v1/getCarPics" -> carPics(q);
                case "/oldDriver/v1/user/getQuestions" -> questions(q, need(me));
                case "/oldDriver/v1/answer/getInformations" -> informations(q);
                case "/oldDriver/v1/word/seekHelp" -> seekHelp(gson.fromJson(body, PublishHelpReq.class), need(me));
                case "/oldDriver/v1/answer/addPics" -> addPics(gson.fromJson(body, PublishPictureReq.class), need(me));
                case "/topic/v1/getCarLabels" -> carLabels(q);
                case "/content/v1/user/getContents" -> myContents(q, need(me));
                case "/content/v1/car/getContents" -> carContents(q, me);
                case "/content/v1/user/getMainContents" -> list(q, me, c -> true);
                case "/content/v1/getTopicContent" -> list(q, me, c -> c.req.topicId == num(q, "topic_id", 0));
                case "/user/v1/praise" -> praise(gson.fromJson(body, JsonObject.class), need(me));
                case "/oldDriver/v1/outChain/list" -> outChains(q);
                case "/topic/v1/getTopic" -> topic(q);
                case "/label/v1/getLabels" -> labels();
                case "/content/v1/word/publish" -> publish(gson.fromJson(body, PublishHeiReq.class), need(me));
                case "/user/v1/login" -> login(gson.fromJson(body, LoginInfoReq.class));
                case "/user/v1/sendCode" -> sendCode(q);
                case "/user/v1/getUser" -> user(need(me), token);
                case "/user/v1/editUser" -> editUser(gson.fromJson(body, JsonObject.class), need(me));
                case "/user/v1/getNotifys" -> notices(q, need(me));
                case "/user/v1/getUserExt" -> userExt(need(me));
                case "/user/v1/getAvatars" -> avatars();
                case "/app/v1/appinfo" -> appInfo();
                case "/user/v1/haveNews" -> haveNews(need(me));
                default -> throw new Fail(404, "没有这个接口: " + path);
            };
            msg = note;
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
            data = f.data;
        } catch (RuntimeException e) { // a body or a parameter that can't be read
            System.err.println("backend: " + path + ": " + e);
            code = 400;
            msg = "参数错误";
            data = null;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.addProperty("success", code == 200);
        reply.addProperty("count", count);
        if (data != null) reply.add("data", gson.toJsonTree(data));
        return gson.toJson(reply);
    }

    // ---- account

    private Object sendCode(Map<String, String> q) {
        String phone = q.get("phone");
        if (phone == null || !phone.matches("^1\\d{10}$")) throw new Fail(400, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        note = code; // the reply's msg carries the code
        return null;
    }

    private Object login(LoginInfoReq req) {
        if (req == null || req.phone == null || req.verifyCode == null || !req.verifyCode.equals(codes.get(req.phone))) {
            throw new Fail(400, "验证码错误");
        }
        codes.remove(req.phone);
        UserMO user = users.values().stream().filter(u -> req.phone.equals(u.mobile)).findFirst().orElse(null);
        if (user == null) {
            user = new UserMO();
            user._id = user.userid = "" + ++ids;
            user.mobile = req.phone;
            user.nickname = "车友" + req.phone.substring(7);
            user.avatar = host.url("avatar/1.png");
            user.expValue = "0";
            users.put(user._id, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user._id);
        tokens.put(user._id, token);
        return user(user, token);
    }

    private UserInfoMO user(UserMO me, String token) {
        UserInfoMO info = new UserInfoMO();
        info.user = me;
        info.token = me._id.equals(sessions.get(token)) ? token : tokens.get(me._id);
        return info;
    }

    private Object editUser(JsonObject body, UserMO me) {
        JsonObject user = gson.toJsonTree(me).getAsJsonObject();
        for (String key : EDITABLE) if (body.has(key)) user.add(key, body.get(key));
        UserMO edited = gson.fromJson(user, UserMO.class);
        if (edited.nickname == null || edited.nickname.trim().isEmpty()) throw new Fail(400, "昵称不能为空");
        edited.avatar = host.url(edited.avatar);
        users.put(me._id, edited);
        return null;
    }

    private Object userExt(UserMO me) {
        UserExtData data = new UserExtData();
        data.model = new UserExt();
        for (Content c : live(c -> c.author.equals(me._id))) {
            data.model.praiseCnt += c.praisers.size();
            data.model.pubCnt++;
        }
        return data;
    }

    private Object avatars() {
        AvatarData data = new AvatarData();
        data.avatars = Arrays.asList(gson.fromJson(seed.get("avatars"), AvatarMO[].class));
        for (AvatarMO avatar : data.avatars) avatar.avatarUrl = host.url(avatar.avatarUrl);
        count = data.avatars.size();
        return data;
    }

    private Object notices(Map<String, String> q, UserMO me) {
        List<Notice> mine = notices.stream().filter(n -> n.to.equals(me._id) && (n.content == null || !n.content.deleted))
                .sorted(Comparator.comparingLong((Notice n) -> n.modified).thenComparingInt(n -> n.id).reversed())
                .collect(Collectors.toList());
        UserMessageData data = new UserMessageData();
        data.models = new ArrayList<>();
        for (Notice n : page(mine, q)) {
            UserMsgInfo info = new UserMsgInfo();
            info._id = n.id;
            info.msgType = n.type;
            info.createTime = n.created;
            info.modifyTime = n.modified;
            info.carnum = n.carnum;
            info.status = n.read ? 1 : 0;
            info.nickname = users.get(n.actor).nickname;
            info.avatar = users.get(n.actor).avatar;
            if (n.content != null) {
                info.contentId = n.content.id;
                info.praisecount = n.content.praisers.size();
                info.contentInfo = gson.fromJson(gson.toJsonTree(detail(n.content, me)), HeiCarInfo.class);
            }
            data.models.add(info);
            n.read = true;
        }
        return data;
    }

    private Object haveNews(UserMO me) {
        HasMessageData data = new HasMessageData();
        data.hasMsg = notices.stream().anyMatch(n -> n.to.equals(me._id) && !n.read && (n.content == null || !n.content.deleted));
        return data;
    }

    private Object appInfo() {
        JsonObject info = seed.getAsJsonObject("appinfo").deepCopy();
        // The new version's APK is not here: its download_url serves a stand-in file under that name.
        host.files.putIfAbsent(info.get("download_url").getAsString(), ("stand-in APK of Hei "
                + info.get("version_code").getAsString()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        info.addProperty("download_url", host.url(info.get("download_url").getAsString()));
        JsonObject data = new JsonObject();
        data.add("appinfo", info);
        return data;
    }

    // ---- plates

    private Plate plate(String num) {
        String plate = num == null ? "" : num.trim().toUpperCase();
        if (!plate.matches(PLATE)) throw new Fail(400, "车牌号格式不正确");
        return plates.computeIfAbsent(plate, p -> {
            Plate record = new Plate();
            record.id = ++ids;
            record.num = p;
            record.time = System.currentTimeMillis();
            return record;
        });
    }

    private Plate plateById(String id) {
        return plates.values().stream().filter(p -> String.valueOf(p.id).equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, "车牌不存在"));
    }

    private Object search(Map<String, String> q) {
        Plate plate = plate(q.get("carnum"));
        if (plate.closed) throw new Fail(502, "车主已隐藏该车牌");
        HeiCarDetailInfo2 car = new HeiCarDetailInfo2();
        car._id = "" + plate.id;
        car.carNum = plate.num;
        car.createTime = car.modifyTime = plate.time;
        car.ext = new HeiCarDetailExt();
        car.ext.praiseCnt = live(c -> c.req.carNum.equals(plate.num) && c.req.action == 0).size();
        car.ext.dissCnt = live(c -> c.req.carNum.equals(plate.num) && c.req.action == 1).size();
        car.carValue = car.ext.praiseCnt - car.ext.dissCnt;
        car.news = Arrays.asList(gson.fromJson(seed.get("informations"), CarNewsMO[].class));
        for (CarNewsMO news : car.news) {
            news.pic_url = host.url(news.pic_url);
            news.url = host.url(news.url);
        }
        UserMO owner = users.get(plate.owner);
        if (owner != null) {
            car.userId = owner._id;
            car.headPic = owner.avatar;
            car.userInfo = heiUser(owner);
            car.carOwner = new CarOwnerMO();
            car.carOwner.owner = owner.nickname;
            car.carOwner.phone = owner.contacts;
        }
        questions.stream().filter(x -> x.plate == plate).reduce((a, b) -> b).ifPresent(x -> {
            car.brandInfo = new CarBrandMO();
            car.brandInfo.questionId = "" + x.id;
            car.brandInfo.carNum = plate.num;
        });
        MelvoVexData data = new MelvoVexData();
        data.model = car;
        return data;
    }

    private Object setCar(Map<String, String> q, UserMO me) {
        if (q.get("carnum") == null) throw new Fail(400, "您还没有绑定车牌");
        Plate plate = plate(q.get("carnum"));
        if (!me._id.equals(plate.owner)) throw new Fail(403, "只有车主可以设置该车牌");
        int status = num(q, "status", -1);
        if (status != 0 && status != 1) throw new Fail(400, "参数错误");
        plate.closed = status == 1;
        me.carStatus = status;
        return null;
    }

    private Object invalid(Map<String, String> q, UserMO me) {
        Plate plate = plateById(q.get("car_id"));
        count = ++plate.invalid;
        return null;
    }

    private Object carNums(Map<String, String> q) {
        String key = host.key(q.get("picUrl"));
        CarNumData data = new CarNumData();
        data.carNumList = plates.values().stream().filter(p -> p.pics.contains(key)
                        || !live(c -> c.req.carNum.equals(p.num) && c.req.pictures != null && c.req.pictures.contains(key)).isEmpty()
                        || questions.stream().anyMatch(x -> x.plate == p && x.pictures.contains(key)))
                .map(p -> p.num).collect(Collectors.toList());
        count = data.carNumList.size();
        return data;
    }

    private Object bind(BindCarNumReq req, UserMO me) {
        String num = req.carNum == null ? "" : req.carNum.trim().toUpperCase();
        if (!num.matches(PLATE)) throw new Fail(504, "车牌号格式不正确");
        List<String> pics = uploaded(req.pictures, 503);
        Plate plate = plate(num);
        if (me.bindCar != null && !me.bindCar.equals(plate.num)) {
            BindCarData old = new BindCarData();
            old.carNum = me.bindCar;
            throw new Fail(507, "您已经绑定了其他车牌", old);
        }
        if (plate.owner != null && !plate.owner.equals(me._id)) throw new Fail(505, "该车牌已被其他用户认证，如有疑问请重试");
        plate.pics.addAll(pics);
        take(plate, me);
        BindCarData data = new BindCarData();
        data.carNum = plate.num;
        return data;
    }

    private Object switchBind(Map<String, String> q, UserMO me) {
        Plate plate = plate(q.get("carnum"));
        if (me.bindCar == null || !me.bindCar.equals(q.get("bindCar") == null ? null : q.get("bindCar").trim().toUpperCase())) {
            throw new Fail(400, "原绑定车牌不符");
        }
        if (plate.owner != null && !plate.owner.equals(me._id)) throw new Fail(505, "该车牌已被其他用户认证，如有疑问请重试");
        Plate old = plates.get(me.bindCar);
        if (old != null) {
            old.owner = null;
            old.closed = false;
        }
        take(plate, me);
        return null;
    }

    private void take(Plate plate, UserMO me) {
        plate.owner = me._id;
        me.bindCar = plate.num;
        me.carStatus = plate.closed ? 1 : 0;
    }

    private Object carPics(Map<String, String> q) {
        String num = upper(q.get("carnum"));
        List<String> pics = new ArrayList<>();
        for (Content c : live(c -> c.req.carNum.equals(num))) {
            if (c.req.pictures != null) for (String key : c.req.pictures) pics.add(host.url(key));
        }
        CarImageData data = new CarImageData();
        data.models = page(pics, q);
        return data;
    }

    private Object carLabels(Map<String, String> q) {
        String num = upper(q.get("carnum"));
        Map<Integer, Integer> uses = new HashMap<>();
        for (Content c : live(c -> c.req.carNum.equals(num))) {
            for (Integer id : c.req.tagIds) if (labels.containsKey(id)) uses.merge(id, 1, Integer::sum);
        }
        HeiCarLabelData data = new HeiCarLabelData();
        data.models = uses.entrySet().stream().sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()
                .thenComparing(Map.Entry.comparingByKey())).map(e -> {
            HeiCarLabelInfo info = new HeiCarLabelInfo();
            info.label = labels.get(e.getKey()).name;
            info.count = e.getValue();
            return info;
        }).collect(Collectors.toList());
        count = data.models.size();
        return data;
    }

    // ---- contents

    private List<Content> live(Predicate<Content> which) {
        List<Content> list = contents.stream().filter(c -> !c.deleted && which.test(c)).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    private Content content(int id) {
        return contents.stream().filter(c -> c.id == id && !c.deleted).findFirst().orElseThrow(() -> new Fail(404, "内容不存在"));
    }

    private HeiCarDetailInfo detail(Content c, UserMO me) {
        PublishHeiReq r = c.req;
        HeiCarDetailInfo d = new HeiCarDetailInfo();
        d._id = c.id;
        d.heiType = r.type;
        d.userId = c.author;
        d.carNum = r.carNum;
        d.actionType = r.action;
        d.carValue = live(x -> x.req.carNum.equals(r.carNum) && x.req.action == 0).size()
                - live(x -> x.req.carNum.equals(r.carNum) && x.req.action == 1).size();
        d.content = r.content;
        d.voiceUrl = host.url(r.voice);
        d.duration = r.type == 0 ? "" + r.duration : null;
        d.pictures = r.pictures == null ? new ArrayList<>() : r.pictures.stream().map(host::url).collect(Collectors.toList());
        d.createTime = d.modifyTime = c.time;
        d.topicId = r.topicId;
        d.topic = topics.get(r.topicId) == null ? null : topicInfo(topics.get(r.topicId));
        d.isPraised = me != null && c.praisers.contains(me._id);
        d.tagList = new ArrayList<>();
        for (Integer id : r.tagIds) if (labels.containsKey(id)) d.tagList.add(new HeiCarTag(id, labels.get(id).name));
        d.ext = new HeiCarExt();
        d.ext.praiseCnt = c.praisers.size();
        d.userInfo = heiUser(users.get(c.author));
        return d;
    }

    private List<HeiCarInfo> infos(List<Content> list, Map<String, String> q, UserMO me) {
        List<HeiCarInfo> infos = new ArrayList<>();
        for (Content c : page(list, q)) infos.add(gson.fromJson(gson.toJsonTree(detail(c, me)), HeiCarInfo.class));
        return infos;
    }

    private Object list(Map<String, String> q, UserMO me, Predicate<Content> which) {
        HeiCarData data = new HeiCarData();
        data.models = infos(live(which), q, me);
        return data;
    }

    private Object myContents(Map<String, String> q, UserMO me) {
        int action = num(q, "action", -1);
        return list(q, me, c -> c.author.equals(me._id) && (action == -1 || c.req.action == action));
    }

    private Object carContents(Map<String, String> q, UserMO me) {
        String num = upper(q.get("carnum"));
        HeiCarDetailData data = new HeiCarDetailData();
        data.models = page(live(c -> c.req.carNum.equals(num)), q).stream().map(c -> detail(c, me)).collect(Collectors.toList());
        return data;
    }

    private Object hot(Map<String, String> q, UserMO me) {
        String num = upper(q.get("carnum"));
        HotMelvoVexData data = new HotMelvoVexData();
        live(c -> c.req.carNum.equals(num)).stream().max(Comparator.comparingInt((Content c) -> c.praisers.size())
                .thenComparingInt(c -> c.id)).ifPresent(c -> data.model = detail(c, me));
        return data;
    }

    private Object publish(PublishHeiReq req, UserMO me) {
        Plate plate = plate(req.carNum);
        if (plate.closed) throw new Fail(502, "车主已隐藏该车牌");
        if (req.action != 0 && req.action != 1) throw new Fail(400, "请选择赞ta还是黑ta");
        if (req.type == 0 ? req.voice == null || req.voice.isEmpty()
                : (req.content == null || req.content.trim().isEmpty()) && (req.pictures == null || req.pictures.isEmpty())) {
            throw new Fail(400, req.type == 0 ? "请录制语音" : "请输入文字内容");
        }
        if (req.topicId > 0 && !topics.containsKey(req.topicId)) throw new Fail(400, "话题不存在");
        req.pictures = uploaded(req.pictures, 400);
        req.carNum = plate.num;
        if (req.tagIds == null) req.tagIds = new ArrayList<>();
        Content c = new Content();
        c.id = ++ids;
        c.author = me._id;
        c.time = System.currentTimeMillis();
        c.req = req;
        contents.add(c);
        return null;
    }

    private Object delete(Map<String, String> q, UserMO me) {
        Content c = content(num(q, "content_id", 0));
        if (!c.author.equals(me._id)) throw new Fail(403, "只能删除自己发布的内容");
        c.deleted = true;
        return null;
    }

    private Object praise(JsonObject body, UserMO me) {
        Content c = content(body.get("content_id").getAsInt());
        if (c.praisers.remove(me._id)) { // taken back: the author's notice names the last praiser left, or goes
            for (Notice n : notices) if (n.type == 0 && n.content == c && n.actor.equals(me._id)) n.actor = c.praisers.stream().reduce((a, b) -> b).orElse(null);
            notices.removeIf(n -> n.type == 0 && n.content == c && n.actor == null);
        } else {
            c.praisers.add(me._id);
            if (!c.author.equals(me._id)) {
                Notice n = notices.stream().filter(x -> x.type == 0 && x.content == c).findFirst().orElseGet(() -> {
                    Notice created = notice(0, c.author, me._id);
                    created.content = c;
                    return created;
                });
                n.actor = me._id;
                n.created = n.modified = System.currentTimeMillis();
                n.read = false;
            }
        }
        count = c.praisers.size();
        return null;
    }

    private Notice notice(int type, String to, String actor) {
        Notice n = new Notice();
        n.id = ++ids;
        n.type = type;
        n.to = to;
        n.actor = actor;
        n.created = n.modified = System.currentTimeMillis();
        notices.add(n);
        return n;
    }

    // ---- seeded lists, topics, help requests

    private Object templates() {
        ContentTemplateData data = new ContentTemplateData();
        data.models = Arrays.asList(gson.fromJson(seed.get("templates"), ContentInfo[].class));
        for (ContentInfo t : data.models) t.num = live(c -> t.content.equals(c.req.content)).size();
        count = data.models.size();
        return data;
    }

    private Object labels() {
        CarTagData data = new CarTagData();
        data.models = new ArrayList<>(labels.values());
        count = data.models.size();
        return data;
    }

    private CarTopicMO topicInfo(CarTopicMO seeded) {
        CarTopicMO topic = gson.fromJson(gson.toJsonTree(seeded), CarTopicMO.class);
        topic.joinCnt = live(c -> c.req.topicId == topic._id).size();
        topic.voiceCnt = live(c -> c.req.topicId == topic._id && c.req.type == 0).size();
        return topic;
    }

    private Object topics(Map<String, String> q) {
        int status = num(q, "status", 0);
        CarTopicData data = new CarTopicData();
        data.models = page(topics.values().stream().filter(t -> status != 1 || featured.contains(t._id))
                .sorted(Comparator.comparingLong((CarTopicMO t) -> t.date).reversed()).map(this::topicInfo)
                .collect(Collectors.toList()), q);
        return data;
    }

    private Object topic(Map<String, String> q) {
        CarTopicMO topic = topics.get(num(q, "id", 0));
        if (topic == null) throw new Fail(404, "话题不存在");
        CarTopicRsp data = new CarTopicRsp();
        data.model = topicInfo(topic);
        return data;
    }

    private Object outChains(Map<String, String> q) {
        List<NewsInfo> news = Arrays.asList(gson.fromJson(seed.get("outchains"), NewsInfo[].class));
        for (NewsInfo n : news) {
            n.cover = host.url(n.cover);
            n.url = host.url(n.url);
        }
        HomeNewsData data = new HomeNewsData();
        data.news = page(news, q);
        return data;
    }

    private Object informations(Map<String, String> q) {
        String word = q.getOrDefault("searchWord", "").trim();
        List<CarNewsMO> found = new ArrayList<>();
        for (CarNewsMO n : gson.fromJson(seed.get("informations"), CarNewsMO[].class)) {
            if (word.isEmpty() || (n.word != null && n.word.contains(word)) || (n.brand != null && n.brand.contains(word))) {
                n.pic_url = host.url(n.pic_url);
                n.url = host.url(n.url);
                found.add(n);
            }
        }
        CarNewsData data = new CarNewsData();
        data.news = page(found, q);
        return data;
    }

    private Object seekHelp(PublishHelpReq req, UserMO me) {
        Question x = new Question();
        x.plate = req.carNum != null ? plate(req.carNum) : plateById(req.carId);
        if ((req.content == null || req.content.trim().isEmpty()) && (req.pictures == null || req.pictures.isEmpty())) {
            throw new Fail(400, "请描述您的求助");
        }
        x.id = ++ids;
        x.asker = me._id;
        x.word = req.content;
        x.pictures.addAll(uploaded(req.pictures, 400));
        x.time = System.currentTimeMillis();
        questions.add(x);
        return null;
    }

    private Object addPics(PublishPictureReq req, UserMO me) {
        Question x = questions.stream().filter(y -> String.valueOf(y.id).equals(req.id)).findFirst()
                .orElseThrow(() -> new Fail(404, "求助不存在"));
        if (req.pictures == null || req.pictures.isEmpty()) throw new Fail(400, "请上传图片");
        x.pictures.addAll(uploaded(req.pictures, 400));
        x.status = 1;
        x.time = System.currentTimeMillis();
        notice(3, x.asker, me._id).carnum = x.plate.num;
        return null;
    }

    private Object questions(Map<String, String> q, UserMO me) {
        List<Question> mine = questions.stream().filter(x -> x.asker.equals(me._id))
                .sorted(Comparator.comparingInt((Question x) -> x.id).reversed()).collect(Collectors.toList());
        CarHelpData data = new CarHelpData();
        data.models = page(mine, q).stream().map(x -> {
            CarHelpInfo info = new CarHelpInfo();
            info._id = x.plate.id;
            info.carNum = x.plate.num;
            info.pictures = x.pictures.stream().map(host::url).collect(Collectors.toList());
            info.status = x.status;
            info.word = x.word;
            info.modify_time = x.time;
            return info;
        }).collect(Collectors.toList());
        return data;
    }

    // ---- helpers

    /** The keys of pictures sent: each a key uploaded here (or its URL), or an absolute URL of elsewhere. */
    private List<String> uploaded(List<String> pictures, int code) {
        List<String> keys = new ArrayList<>();
        for (String picture : pictures == null ? Collections.<String>emptyList() : pictures) {
            String key = host.key(picture);
            if (!host.files.containsKey(key) && !key.startsWith("http://") && !key.startsWith("https://")) throw new Fail(code, "图片未上传");
            keys.add(key);
        }
        return keys;
    }

    private static UserMO need(UserMO me) {
        if (me == null) throw new Fail(5, "请先登录");
        return me;
    }

    private static HeiCarUser heiUser(UserMO user) {
        HeiCarUser info = new HeiCarUser();
        info._id = Integer.parseInt(user._id);
        info.nickname = user.nickname;
        info.avatar = user.avatar;
        return info;
    }

    private static String upper(String plate) {
        return plate == null ? "" : plate.trim().toUpperCase();
    }

    private static int num(Map<String, String> q, String name, int otherwise) {
        String value = q.get(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
    }

    private <T> List<T> page(List<T> all, Map<String, String> q) {
        count = all.size();
        int from = Math.min(Math.max(num(q, "offset", 0), 0), all.size());
        int size = Math.max(num(q, "pagesize", num(q, "pageSize", all.size())), 0);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), (long) from + size)));
    }
}
