/*
 * Shows activity-feed entries in a RecyclerView, building on LoadMoreAdapter. For each row,
 * bindEntry sets a relative time and builds an HTML message from a string template looked up by
 * the entry's message code. It fills that template with the entry's names and with nouns that
 * customNames can override. It then loads either an icon mapped to the code or the user's picture
 * through Picasso. Binds that carry payloads only refresh the time text, and a row click goes to
 * itemListener when one is set.
 */
package com.dalvivel.android.component.activity;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.LoadMoreAdapter;
import app.notify.NotificationMessages;
import app.transform.RoundedCornerTransform;

import b.w.u;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivel.android.model.ActivityEntry;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import uk.nihe.mobile.R;

public class ActivityAdapter extends LoadMoreAdapter<ActivityEntry> {

   /**
    * Maps naming keys to the nouns used in messages. When it is null, the fixed defaults are used;
    * when a single key is missing, only that noun falls back to its default.
    */
   public Map<String, String> customNames;
   /**
    * Supplies the lookups from message code to template string id and to icon drawable id.
    */
   public NotificationMessages messageMapper = new NotificationMessages();
   /**
    * Used to read template strings from resources.
    */
   public final Context context;

   public ActivityAdapter(RecyclerView recyclerView, Context context) {
      super(recyclerView);
      this.context = context;
   }

   @Override public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
      return new EventViewHolder(itemView);
   }

   /**
    * Only EventViewHolder rows are bound; other holder types are left untouched.
    */
   @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof EventViewHolder) {
         ActivityEntry entry = items.get(position);
         bindEntry((EventViewHolder) holder, entry);
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
      // A non-empty payload list means only the timestamp needs redrawing, so just the date text
      // is set; an empty list gets a full bind.
      if (!payloads.isEmpty()) {
         EventViewHolder vh = (EventViewHolder) holder;
         ActivityEntry item = items.get(position);

         if (payloads.isEmpty()) {
            bindEntry(vh, item);
         } else {
            vh.mDate.setText(DateUtils.getRelativeTimeSpanString(item.getLastModified()));
         }
      } else if (holder instanceof EventViewHolder) {
         ActivityEntry entry = items.get(position);
         bindEntry((EventViewHolder) holder, entry);
      }
   }

   public final void bindEntry(EventViewHolder holder, ActivityEntry entry) {
      // The timestamp is shown relative to now, for example "5 minutes ago".
      holder.mDate.setText(DateUtils.getRelativeTimeSpanString(entry.getLastModified()));

      // Build the message from its template, filling in the entry's names and the custom naming
      Integer messageId = messageMapper.messageTemplates.get(entry.getMessageCode());
      // Stays null when the code has no template, which later leaves the message text empty.
      String msg;
      if (messageId == null) {
         msg = null;
      } else {
         // {0}..{5} take the entry's names and {10}..{14} the configured nouns. For example, "{0}
         // added a {11}" with user "A&B" and no custom names gives "A&amp;B added a task".
         String text = context.getResources().getString(messageId.intValue())
               .replaceAll("\\{0\\}", templateValue(entry.getUserName()))
               .replaceAll("\\{1\\}", templateValue(entry.getAccountName()))
               .replaceAll("\\{2\\}", templateValue(entry.getGroupName()))
               .replaceAll("\\{3\\}", templateValue(entry.getComponentName()))
               .replaceAll("\\{4\\}", templateValue(entry.getTargetUserName()))
               .replaceAll("\\{5\\}", templateValue(entry.getReservedName()));
         // Each custom noun, or its default, is HTML-encoded and quoted the same way as the names.
         if (customNames != null) {
            msg = text
                  .replaceAll("\\{10\\}", templateValue(customNames.get("naming.events.singular") != null
                        ? customNames.get("naming.events.singular") : "event"))
                  .replaceAll("\\{11\\}", templateValue(customNames.get("naming.tasks.singular") != null
                        ? customNames.get("naming.tasks.singular") : "task"))
                  .replaceAll("\\{12\\}", templateValue(customNames.get("naming.files.singular") != null
                        ? customNames.get("naming.files.singular") : "file"))
                  .replaceAll("\\{13\\}", templateValue(customNames.get("naming.pages.singular") != null
                        ? customNames.get("naming.pages.singular") : "note"))
                  .replaceAll("\\{14\\}", templateValue(customNames.get("naming.spaces.singular") != null
                        ? customNames.get("naming.spaces.singular") : "group"));
         } else {
            // Without custom names, the fixed words go in directly, since they contain no HTML or
            // replacement characters.
            msg = text.replaceAll("\\{10\\}", "event")
                  .replaceAll("\\{11\\}", "task")
                  .replaceAll("\\{12\\}", "file")
                  .replaceAll("\\{13\\}", "note")
                  .replaceAll("\\{14\\}", "group");
         }
         // Private-space updates append the entry's own message in italics, HTML-encoded so it
         // cannot add markup of its own.
         if (entry.getMessageCode().equals("update.space.private")) {
            msg = msg + " <i>" + TextUtils.htmlEncode(String.valueOf(entry.getMessage())) + "</i>";
         }
      }

      if (msg != null) {
         // Entries with attachments set their text through u.a; all others are parsed as HTML
         // here.
         if (entry.isContainsAttachments()) {
            u.a(holder.mMessage, msg);
         } else {
            holder.mMessage.setText(Html.fromHtml(msg));
         }
      } else {
         // Clearing the text matters because holders are recycled and would otherwise keep an
         // earlier row's message.
         holder.mMessage.setText("");
      }

      Integer iconFromMap = messageMapper.activityIcons.get(entry.getMessageCode());
      // A code with its own icon shows that drawable. Otherwise the image from u.c for the entry's
      // user is loaded with RoundedCornerTransform.
      if (iconFromMap != null) {
         Picasso.get().load(iconFromMap.intValue()).into(holder.mImage, null);
      } else {
         RequestCreator request = Picasso.get().load(u.c(entry.getUser().getId()));
         request.transform(new RoundedCornerTransform(50, 0));
         request.into(holder.mImage, null);
      }

      // The listener is read at bind time, so rows bound before itemListener was set get no click
      // handler until they are bound again.
      if (itemListener != null) {
         holder.mRoot.setOnClickListener(v -> itemListener.onItemClick(entry));
      }
   }

   /**
    * HTML-encodes the value, then quotes it so '$' and '\' stay literal in replaceAll. For
    * example, "$5 & up" becomes "\$5 &amp; up".
    */
   private static String templateValue(String value) {
      return Matcher.quoteReplacement(TextUtils.htmlEncode(value));
   }

   @Override public int getItemLayoutId(int viewType) {
      return R.layout.list_item_activity;
   }

   /**
    * Row holder whose four view fields are filled by ButterKnife.bind in the constructor.
    */
   public static class EventViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.root) public View mRoot;
      @BindView(R.id.image) public ImageView mImage;
      @BindView(R.id.message) public TextView mMessage;
      @BindView(R.id.date) public TextView mDate;

      public EventViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }
}
